/*
 * Builds themed, centered dialogs around a caller-supplied content view, returning them unshown so
 * the caller decides when to call show(). orderDetailDialog sizes the window from the display,
 * while adDialog fills the parent; in both, isDismiss decides whether a touch outside the window
 * cancels the dialog.
 */
package com.android.cargo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class AlertDialogUtil {

	@SuppressLint("NewApi")
	public static Dialog orderDetailDialog(Activity activity, View v, int style,
			boolean isDismiss) {
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay();
		Dialog dialog = new Dialog(activity, style);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		p.height =  LayoutParams.WRAP_CONTENT;
		// Width is 80% of the display width, truncated by the cast, e.g. 1080 px gives 864; the
		// height still follows the content.
		p.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(p);

		dialog.setCanceledOnTouchOutside(isDismiss);
		return dialog;
	}

	public static Dialog adDialog(Activity activity, View v, int style,
			boolean isDismiss) {
		Dialog dialog = new Dialog(activity, style);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		p.height = LayoutParams.MATCH_PARENT;
		p.width =  LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(p);

		dialog.setCanceledOnTouchOutside(isDismiss);
		return dialog;
	}

}
