/*
 * Shows short on-screen messages. It reuses one process-wide Toast and at most one live Snackbar,
 * so repeated calls replace the text rather than stacking messages. Toast calls move to the UI
 * thread through Utils.runOnUIThread and use AppManager's context. Snackbar calls run on the
 * caller's thread and attach to the given view.
 */
package com.dorrolor.app.base.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.dorrolor.app.base.R;

import th.eltavo.base.app.AppManager;

public class ToastUtil {
	
	/**
	 * Created by the first showToast call of either form and reused afterwards; later calls only
	 * change its text.
	 */
	private static Toast toast;
	public static int CENTER = 1;
	public static int TOP = 2;
	private static Snackbar mSnackBar;

	public static void showToast(final String text) {
		Utils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// The check runs inside the posted Runnable, so creating the toast and reusing it
				// both happen on the UI thread.
				if (toast == null) {
					toast = Toast.makeText(AppManager.getContext(), text, Toast.LENGTH_SHORT);
				} else {
					toast.setText(text);
				}
				toast.show();
			}
		});
	}

	/**
	 * Gravity is set only when the shared Toast is first created. For example, showToast("a")
	 * followed by showToast("b", TOP) shows b with a's default placement.
	 */
	public static void showToast(final String text, final int position) {
		Utils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (toast == null) {
					toast = Toast.makeText(AppManager.getContext(), text,
							Toast.LENGTH_SHORT);
					// Resets CENTER to 1 just before the comparison, so position 1 selects the
					// centre even if the public field was changed.
					CENTER = 1;
					if (position == CENTER)
						toast.setGravity(Gravity.CENTER, 0, 0);
					else if (position == TOP)
						toast.setGravity(Gravity.TOP, 0, 0);

				} else {
					toast.setText(text);
				}
				toast.show();
			}
		});
	}

	public static void showSnackBar(View rootView, String info) {
		// Uses LENGTH_SHORT and the R.color.index_topbar_bg colour resource as defaults.
		showSnackBar(rootView, info, Snackbar.LENGTH_SHORT, R.color.index_topbar_bg);
	}

	public static void showSnackBar(View rootView, String info, int length, int bg) {
		mSnackBar = getSingleSnackBar(rootView, info, length, bg);
		mSnackBar.show();
	}

	public static Snackbar getSingleSnackBar(View rootView, String info, int length, int bg) {
		// While the current bar is still shown or queued, only its text changes. length, bg and
		// rootView are ignored until a new bar is made.
		if (mSnackBar != null && mSnackBar.isShownOrQueued()) {
			mSnackBar.setText(info);
		} else {
			mSnackBar = Snackbar.make(rootView, info, length);
			mSnackBar.addCallback(new Snackbar.Callback() {
				@Override
				public void onDismissed(Snackbar transientBottomBar, int event) {
					// Clears the field only if the dismissed bar is still the current one, so an
					// older bar's callback cannot drop a newer bar.
					if (mSnackBar == transientBottomBar) mSnackBar = null;
				}
			});
			// bg is a colour resource id, resolved through the root view's resources.
			mSnackBar.getView().setBackgroundColor(rootView.getResources().getColor(bg));
		}
		return mSnackBar;
	}

	public static void dismissSnackBar() {
		// Does nothing when no bar is current. After a dismissal, the callback above sets the
		// field to null.
		if (mSnackBar != null) mSnackBar.dismiss();
	}
}
