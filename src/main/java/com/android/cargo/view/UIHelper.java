/*
 * Keeps at most one loading dialog in a static field. Showing closes the previous dialog first,
 * and hiding takes the dialog out of the field before dismissing it on the main thread.
 */
package com.android.cargo.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载中对话框：同一时间只显示一个。
 */
@SuppressWarnings("deprecation")
public class UIHelper {

	/**
	 * volatile so that a hide on a worker thread sees the dialog stored on the main thread.
	 */
	private static volatile Dialog loadingDialog;

	/** 显示加载中对话框，已有的先关闭 */
	public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
		hideDialogForLoading();
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		loadingDialog = dialog;
	}

	/** 关闭加载中对话框；没有打开时不做事，可在子线程调用（转到主线程关闭） */
	public static void hideDialogForLoading() {
		final Dialog dialog = loadingDialog;
		// Clearing the field first makes a second hide do nothing.
		loadingDialog = null;
		if (dialog == null) {
			return;
		}
		// Off the main thread, the dismissal is posted to the main looper instead of running
		// directly.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismiss(dialog);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dismiss(dialog);
				}
			});
		}
	}

	private static void dismiss(Dialog dialog) {
		try {
			// isShowing skips a dialog that is already gone, such as one the user cancelled.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// 所属界面已关闭，窗口已不存在
		}
	}
}
