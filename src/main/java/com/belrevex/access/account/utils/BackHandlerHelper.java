/*
 * Routes a back press through the fragments of a framework FragmentManager, newest first, so a
 * visible fragment that implements IFragmentBackHandler can consume it; the overload for a
 * Fragment applies the same check to its child fragments.
 */
package com.belrevex.access.account.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;

import com.belrevex.access.account.interf.IFragmentBackHandler;

import java.util.List;

public class BackHandlerHelper {
	/**
	 * Helper method for implement onBackPress use FragmentManager.
	 * @param fragmentManager the FragmentManager, which get from your activity or fragment
	 * @return fragment backPress handled.
	 */
	public static boolean handleBackPress(FragmentManager fragmentManager) {
		List<Fragment> fragmentList = null;
		// getFragments is only read on API 26 and up; on older devices the list stays null and the
		// method reports false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			fragmentList = fragmentManager.getFragments();
		}
		if (null == fragmentList) return false;
		for (int i = fragmentList.size() - 1; i >= 0; i--) {
			if (isFragmentBackHandled(fragmentList.get(i)))
				return true;
		}
		return fragmentManager.getBackStackEntryCount() > 0;
	}

	public static boolean handleBackPress(Fragment fragment) {
		return handleBackPress(fragment.getChildFragmentManager());
	}

	public static boolean isFragmentBackHandled(Fragment fragment) {
		return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof IFragmentBackHandler && ((IFragmentBackHandler) fragment).onBackPressed();
	}
}
