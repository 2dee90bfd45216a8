/*
 * Replaces the Application lifecycle handling. getInstance picks one implementation per process:
 * it loads a channel class by name through reflection and falls back to VoidApplicationImpl when
 * that fails. It then runs setConfig once on the chosen instance. setConfig reads optional proxy
 * settings, copies two config assets into the resource directory and reports the outcome to
 * FastSdk. It hands the paths to AccessConfigMgr only when both copies succeed. Of the lifecycle
 * methods, only onApplicationCreate does more than log; it also initializes SPUtils.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.utils.FileUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 替代原Application生命周期的实现
 */
public abstract class AbstractApplicationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once under the class lock in getInstance. The application passed on any later call
     * is ignored.
     */
    private static AbstractApplicationImpl mInstance;

    public synchronized static AbstractApplicationImpl getInstance(Application application) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, AbstractApplicationImpl.class);
        if (proxy.isSupported) {
            return (AbstractApplicationImpl) proxy.result;
        }
        if (mInstance == null) {
            // Debug logging is switched on before the reflective lookup, so it applies whichever
            // implementation is chosen.
            LogUtils.getInstance().setDebug(true);
            try {
                // The loaded class needs a public no-argument constructor and must extend this
                // class. A missing class, an absent constructor or a failed cast all end in the
                // catch, which picks VoidApplicationImpl.
                mInstance = (AbstractApplicationImpl) Class.forName("com.belrevex.access.channel.impl.AccessApplicationImpl").getConstructor().newInstance();
                Logger.e("start copy resources..");
            } catch (Exception e) {
                //获取不到走这里
                mInstance = new VoidApplicationImpl();
            }
            // setConfig runs only when the instance is first created, so its file and config work
            // happens once per process, for the fallback as well.
            mInstance.setConfig(application);
        }
        return mInstance;
    }

    /**
     * Fallback that keeps every default lifecycle method and answers false for
     * isExtendChannelApplication.
     */
    public static class VoidApplicationImpl extends AbstractApplicationImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private VoidApplicationImpl() {}

        @Override
        public boolean isExtendChannelApplication(Application application) {
            return false;
        }
    }

    private static void initOtherCfg(Application application) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Context context = application.getApplicationContext();
        // SPUtils initialization is skipped when no application context is available.
        if (context != null) {
            SPUtils.getInstance().init(context);
        }
    }

    /**
     * function : get the isExtendChannelApplication trait of application impl
     *
     * @return is the trait of application impl
     */
    public abstract boolean isExtendChannelApplication(Application application);

    /**
     * 替代Application onCreate
     */
    public void onApplicationCreate(Application application) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("onApplicationCreate:" + application);
        initOtherCfg(application);
    }

    /**
     * 替代Application onTerminate
     */
    public void onApplicationTerminate(Application application) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("onApplicationTerminate:" + application);
    }

    /**
     * 替代Application attachBaseContext
     */
    public void attachBaseContext(Application application, Context base) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("attachBaseContext:" + application);
    }

    /**
     * 替代Application onTrimMemory
     */
    public void onTrimMemory(Application application, int level) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("onTrimMemory:" + level);
    }

    /**
     * 替代Application onConfigurationChanged
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("onConfigurationChanged:" + application);
    }

    private void setConfig(Application application) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        //设置代理属性，放行
        GlobalConfig.isSetCfg = true;
        //设置沙箱路径
        String sandboxPath = application.getFilesDir().getAbsolutePath();
        //设置资源路径（共享存储不可用时用沙箱路径）
        File externalDir = application.getExternalFilesDir("");
        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // resource path is the same as the sandbox path.
        String resourcePath = (externalDir != null ? externalDir : application.getFilesDir()).getAbsolutePath();
        Logger.i("ChannelInterfaceProxy.沙箱路径 ： " + sandboxPath);
        Logger.i("ChannelInterfaceProxy.资源路径 ： " + resourcePath);
        // 设置代理相关
        String proxyInfo = AssetCopyUtils.getProxyInfo(resourcePath);
        JSONObject object = JSON.parseObject(proxyInfo);
        if (object != null) {
            String host = object.getString("host");
            String port = object.getString("port");
            String pwd = object.getString("pwd");
            // host, port and pwd must all be non-empty. If any is missing, no proxy is configured
            // and setup continues. ConfigProxy takes its arguments in the order password, host,
            // port.
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(pwd)) {
                //设置代理
                AccessDynamicMgr.dynamicInstance().ConfigProxy(pwd, host, port);
                Logger.i("设置代理:" + host + ",pwd:***" + ",prot:" + port);
            }
        }
        //输出日志打开
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
        //copy 相关配置文件
        boolean access = FileUtils.copyAssetAndWrite(application, "access.config", resourcePath);
        // Both copies always run, even when the first fails, so copyCfg receives both results.
        boolean ini = FileUtils.copyAssetAndWrite(application, "access_localization.ini", resourcePath);
        // 通知配置文件拷贝结果
        FastSdk.copyCfg(access, ini);
        //配置文件齐全时设置沙箱路径与资源路径
        if (access && ini) {
            Logger.i("JNI proxy 参数false ---" + Thread.currentThread().getName());
            // Both paths are passed on only when both files are in place; otherwise just an error
            // is logged and AccessConfigMgr receives no paths.
            AccessConfigMgr.cfgInstance().SetCfg(sandboxPath, resourcePath, false);
        } else {
            Logger.e("配置文件不存在!");
        }
    }

    /**
     * copy file
     *
     * @param assetsName asset file name
     * @return whether the file is available
     */
    private static boolean copyAssetAndWrite(Context context, String assetsName, String cachedir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Copies one asset into cachedir, creating the target file first. It returns false if the
        // file cannot be created or an IOException occurs, and true after streaming the asset in
        // 1024-byte chunks.
        try {
            File cachDirFile = new File(cachedir);
            cachDirFile.delete();
            cachDirFile.mkdirs();
            File outFile = new File(cachDirFile, assetsName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                // if file exist and size bigger than 10byte ,means write succeed before.
                if (outFile.length() > 10) {
                    // An existing file longer than 10 bytes counts as an earlier successful copy
                    // and is kept as it is. A 4-byte file is rewritten from the asset, while a 2
                    // KB file returns true at once.
                    return true;
                }
            }

            InputStream is = context.getAssets().open(assetsName);
            FileOutputStream fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
