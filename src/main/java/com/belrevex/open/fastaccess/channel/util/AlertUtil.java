/*
 * Builds and shows a two-button AlertDialog on the given Activity and returns it already showing.
 * Each button forwards to the matching View.OnClickListener, and the caller's cancelable flag
 * decides whether back or an outside tap can close the dialog.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class AlertUtil {

	/**
	 * Two-button dialog; each button runs its listener (with a null view).
	 */
	public static AlertDialog showAlertDialog(Activity activity, boolean cancelable, String title,
			final View.OnClickListener listener1, String btn1, final View.OnClickListener listener2, String btn2,
			String content) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setCancelable(cancelable)
				.setTitle(title)
				.setMessage(content)
				.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// listener1 must be non-null, or tapping the positive button throws
						// NullPointerException here.
						listener1.onClick(null);
					}
				})
				.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// listener2 has the same non-null requirement for the negative button.
						listener2.onClick(null);
					}
				})
				.create();
		dialog.show();
		return dialog;
	}
}
