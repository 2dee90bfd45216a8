// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry here): the redirect a patch installs
// in a class's static changeQuickRedirect field.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
