/*
 * Supplies one process-wide SupportInterface, created lazily. getCurrentSingleton loads the named
 * channel class by reflection on its first call. If that fails, it caches an anonymous
 * implementation whose init does nothing.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.belrevex.access.open.fastaccess.utils.Logger;

public abstract class AbstractSupportInterfaceImpl implements SupportInterface {

    private static String CHANNEL_IMPL_CLASS_NAME = "com.belrevex.access.channel.impl.AccessSupportImpl";
    public AbstractSupportInterfaceImpl() {

    }

    private static SupportInterface singleton;

    public static synchronized SupportInterface getCurrentSingleton() {
        if (singleton != null) {
            return singleton;
        }
        try {
            // Any failure is caught, including the class not extending
            // AbstractSupportInterfaceImpl. The fallback is cached too, so the lookup is never
            // retried.
            singleton = (AbstractSupportInterfaceImpl) Class.forName(CHANNEL_IMPL_CLASS_NAME).getConstructor().newInstance();
        } catch (Exception e) {
            //do nothing; don't have actual channel impl
            singleton = new SupportInterface() {
                @Override
                public void init() {
                }
            };
            Logger.e("AbstractSupportInterfaceImpl.getCurrentSingleton: " + e.getMessage());
        }
        return singleton;
    }

    @Override
    public void init() {
    }


}
