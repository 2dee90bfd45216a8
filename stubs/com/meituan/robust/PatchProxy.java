// Stand-in for the Meituan Robust hot-fix runtime (the fork that takes a String method id): a method asks here
// whether a patch redirects it; the answer is not-supported unless the class's redirect says otherwise.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         String methodId, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodId, withCurrent(args, current, isStatic))) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodId, withCurrent(args, current, isStatic));
        }
        return result;
    }

    private static Object[] withCurrent(Object[] args, Object current, boolean isStatic) {
        if (isStatic) {
            return args;
        }
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = current;
        return all;
    }
}
