/*
 * Keeps a process-wide ordered list of activities and finishes them on request, treating the last
 * added entry as the top of the stack. addActivity appends to the list. The finish methods remove
 * an entry and then call finish(). The lifecycle listener installed by registerActivityListener
 * drops a destroyed activity that is still listed and reports a return to the foreground. The list
 * is static, so every caller shares it through the singleton. The listener never adds entries;
 * they appear only through addActivity.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.view.LoadingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AbsActivityManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Collections.synchronizedList locks each single call, but iteration has to hold the list's
     * lock. For that reason finishAllActivity iterates over a copy instead of the live list.
     */
    protected static List<Activity> mActivitys =
            Collections.synchronizedList(new LinkedList<Activity>());

    private AbsActivityManager() {
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static AbsActivityManager instance;

    public static AbsActivityManager getInstance() {
        // When a patch supplies the result, that object is returned as the instance and the lazy
        // creation below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, AbsActivityManager.class);
        if (proxy.isSupported) {
            return (AbsActivityManager) proxy.result;
        }
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AbsActivityManager.class) {
                if (instance == null) {
                    instance = new AbsActivityManager();

                }
            }
        }
        return instance;
    }

    // 监听Activity生命周期：回到前台时通知状态，Activity销毁时从容器中移除
    public void registerActivityListener(Application mApplication) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle callbacks exist only from API 14 on. On older releases nothing is registered,
        // and entries leave the list only through removeActivity or the finish methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.i("监听到进入了新的activity:" + activity.getClass());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // isBackHome is a static flag owned by HomeKeyReceiver. The first activity
                    // started after it is set reports AppStatus.ACTIVE once and clears the flag,
                    // so later starts do not repeat the report.
                    if (HomeKeyReceiver.isBackHome) {
                        Logger.i("程序进入前台");
                        AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.ACTIVE);
                        HomeKeyReceiver.isBackHome = false;
                    }
                    // stop is set on every activity start, whether or not a foreground change was
                    // reported.
                    HomeKeyReceiver.stop = true;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.i("监听到Activity被销毁:" + activity.getClass());
                    //只有当 Activity存在容器中 才移除（remove），因为触发这里的时候多为 Activity.finish() 触发
                    //当被动触发时，容器里的实例应该还在，removeActivity中才是正确的删除代码
                    if (mActivitys != null && !mActivitys.isEmpty() && mActivitys.contains(activity)) {
                        AbsActivityManager.this.removeActivity(activity);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("添加Activity:" + activity.getClass());
        //新增
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    /***
     * 弹出Activity
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        //Activity被动执行onDestroy后Activity引用还驻留在mActivitys中，需要在此删除
        mActivitys.remove(activity);
    }


    /***
     * 获取当前显示的Activity
     */
    public synchronized Activity getCurrentActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // Returns null when nothing has been added. Both branches below yield the last added
        // element; for [A, B, C] the result is C.
        if (mActivitys == null || mActivitys.isEmpty()) {
            return null;
        }
        if (mActivitys.size() == 1) {
            return mActivitys.get(0);
        } else {
            return mActivitys.get(mActivitys.size() - 1);
        }
    }

    /**
     * 结束栈顶Activity（最后压入栈的）
     */
    public void finishCurrentActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // An empty list is a no-op. Otherwise the last added activity is finished, so repeated
        // calls pop entries from the end.
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        if (mActivitys.size() == 1) {
            finishActivity(mActivitys.get(0));
        } else {
            finishActivity(mActivitys.get(mActivitys.size() - 1));
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // A null activity or an empty list is a no-op. An activity missing from a non-empty list
        // is still finished, and LoadingManager.hide() runs in either case.
        if (mActivitys == null || mActivitys.isEmpty() || activity == null) {
            return;
        }
        Logger.i("");
        LoadingManager.hide();
        // Removing the entry before finish() means the destroy callback registered above sees it
        // gone and does not remove it a second time.
        mActivitys.remove(activity);
        activity.finish();// 调用onDestroy()
    }

    /**
     * 结束指定类名的Activity
     * 这里采用遍历，可能有多个
     *
     * @param cls
     */
    public void finishActivity(Class<?> cls) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Logger.i("" + cls);
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        if (mActivitys.size() == 1) {
            // getClass().equals matches only the exact class, not its subclasses.
            if (mActivitys.get(0).getClass().equals(cls)) {
                finishActivity(mActivitys.get(0));
            }
        } else {//从后往前遍历，移除元素时不影响未遍历的下标
            //有可能多个，这里进行循环遍历，
            for (int i = mActivitys.size() - 1; i >= 0; i--) {
                if (mActivitys.get(i).getClass().equals(cls)) {
                    finishActivity(mActivitys.get(i));
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (mActivitys != null) {
            // 遍历副本，finishActivity会从容器中移除元素
            for (Activity activity : new ArrayList<Activity>(mActivitys)) {
                finishActivity(activity);
            }
        }
        // Clearing after the loop also empties any entry added while the loop was running.
        mActivitys.clear();
    }

    public List<Activity> getAllActivities() {
        // Returns the live shared list, not a copy. Callers that iterate it must synchronize on
        // it, and any change they make alters the manager's state.
        return mActivitys;
    }

}
