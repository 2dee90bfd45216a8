/*
 * Process-wide singleton holding at most one NotifyListener per RegisterType, so separate
 * components can reach each other's callbacks. Registering again replaces the earlier listener,
 * and a volatile status flag is shared with callers.
 */
package com.belrevex.access.open.fastaccess.listen;

import java.util.HashMap;

public class GlobalRegister {
    public static GlobalRegister getInstance() {
        // The second null check inside the lock ensures that two racing threads create only one
        // instance.
        if (instance == null) {
            synchronized (GlobalRegister.class) {
                if(instance == null) {
                    instance = new GlobalRegister();
                }
            }
        }
        return instance;
    }

    public NotifyListener getRegister(RegisterType type) {
        // Returns null when nothing is registered for the type.
        return registerMap.get(type);
    }

    public void register(PrivacyDialogNotify notify) {
        registerMap.put(RegisterType.PrivacyDialogNotify, notify);
    }

    public void unRegister(RegisterType type) {
        registerMap.remove(type);
    }

    public enum RegisterType {
        PrivacyDialogNotify;
    }

    private final HashMap<RegisterType, NotifyListener> registerMap;
    /**
     * LauncherActivity finishes at once, without registering, when this is true.
     */
    public volatile boolean status = false;

    private GlobalRegister() {
        registerMap = new HashMap<>();
    }

    private static GlobalRegister instance = null;

}
