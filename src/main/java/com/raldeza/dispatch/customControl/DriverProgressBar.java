package com.raldeza.dispatch.customControl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.raldeza.dispatch.R;

/**
 * Untitled, non-cancelable dialog with a transparent background. The context must be one that can
 * show a dialog.
 */
public class DriverProgressBar {
	private Dialog popDialog;
	private Context context;

	public DriverProgressBar(Context context) {
		this.context = context;
	}

	/**
	 * show the progress dialog on screen
	 */
	public void showProgress() {
		// A dialog still shown from an earlier call is dismissed first, so none is left on screen.
		hideProgress();
		popDialog = new Dialog(this.context);
		popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popDialog.setContentView(R.layout.progressbar);
		popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popDialog.setCancelable(false);
		popDialog.show();
	}

	public void hideProgress() {
		if (popDialog != null) {
			popDialog.dismiss();
		}
	}

}
