/*
 * Base for fragments shown inside HLAccountActivity. It binds to that host on attach, inflates the
 * subclass layout and calls initView in onCreateView, and calls initData on every resume.
 * changeFragment replaces the current fragment in the host's container and pushes the change onto
 * the back stack. The showBtnBack, showBtnClose and showTip helpers forward to the host when one
 * is bound. If the fragment is attached to any other kind of context, it reports the host class
 * name as a custom event, sends the user to the home screen and kills the process. Each method
 * first checks the Robust PatchProxy hook.
 */
package com.belrevex.access.account.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.belrevex.access.account.interf.IBaseFragment;
import com.belrevex.access.account.interf.IFragmentBackHandler;
import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.utils.BackHandlerHelper;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class HLBaseFragment extends Fragment implements IBaseFragment, IFragmentBackHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach, or set by casting getActivity in changeFragment and onCreateView. The show
     * helpers do nothing while it is null.
     */
    public HLAccountActivity mActivity;

    public interface OnDialogListener {
        void finishDialog();
    }

    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Only this host type returns normally; every other context falls through to the shutdown
        // steps below.
        if (context instanceof HLAccountActivity) {
            this.mActivity = (HLAccountActivity) context;
            return;
        }
        // Attached to an unexpected host: report it, go to the home screen and kill the process
        report(context.getClass().getName());
        Logger.i("出现异常调用，正在关闭该页面");
        getActivity().finish();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Sends a CustomerAction event whose extend action is "other_exception" and whose extra is
     * "exception:ClassCastException:" followed by the class name of the unexpected host.
     */
    private void report(String name) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map dataMap = new HashMap<>();
        dataMap.put(DataFlag.EXTEND_ACTION, "other_exception");
        dataMap.put(DataFlag.EXTRA, "exception:ClassCastException:" + name);
        Logger.d("send other_exception:ClassCastException:" + name);
        AccessDataMgr.dataInstance().SendData(DataType.dataFlag(EventType.CustomerAction.getType()), dataMap);
    }

    public void changeFragment(HLBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the current activity when onAttach has not bound one; the cast throws
        // ClassCastException if that activity is of another type.
        if (this.mActivity == null) {
            this.mActivity = (HLAccountActivity) getActivity();
        }
        // The host's animation starts before the transaction, and then the new fragment replaces
        // whatever occupies the host's container.
        this.mActivity.showAnimator();
        FragmentTransaction transaction = this.mActivity.getFragmentManager().beginTransaction();
        transaction.replace(this.mActivity.replaceViewId(), fragment);
        // With a null back-stack name, a back press pops this change and brings back the previous
        // fragment.
        transaction.addToBackStack(null);
        // Lets the change go through even after the host has saved its state, but the change is
        // not part of that saved state.
        transaction.commitAllowingStateLoss();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Logger.i("PluginBaseFragment onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (this.mActivity == null) {
            this.mActivity = (HLAccountActivity) getActivity();
        }
        initView(view);
        return view;
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // initData runs on every resume, not only once, so it runs again each time this fragment
        // returns to the foreground.
        initData();
        Logger.i("PluginBaseFragment onResume");
    }

    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // Clear the child fragment manager so a re-attached fragment starts with a fresh one
        try {
            // The private field is looked up by name on the platform Fragment class. If the lookup
            // or the write fails, the checked exception is rethrown wrapped in a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    public boolean onBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Delegates to BackHandlerHelper and returns its boolean unchanged.
        return BackHandlerHelper.handleBackPress(this);
    }

    public void showBtnBack(boolean isShow) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While no host is bound, the call is dropped.
        if (this.mActivity != null) {
            this.mActivity.showBtnBack(isShow);
        }
    }

    public void showBtnClose(boolean isShow) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mActivity != null) {
            this.mActivity.showBtnClose(isShow);
        }
    }

    public void showTip(String tips) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the button helpers, so a tip requested before a host is bound is not
        // shown.
        if (this.mActivity != null) {
            this.mActivity.showTip(tips);
        }
    }
}
