/*
 * A progress dialog that cannot be closed by touching outside it; its progress view's background
 * is a frame animation that is started whenever the dialog is shown.
 */
package com.pribenix.android.dialog.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.pribenix.android.R;

public class BookingProgressDialog extends Dialog {

	View mProgress;
	
	public BookingProgressDialog(Context context) {
		super(context,R.style.progressDialog);
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
        mProgress = findViewById(R.id.progress);
	}
	
	
	@Override
	public void show() {
	    final AnimationDrawable frameAnimation = (AnimationDrawable) mProgress.getBackground();
	    // Starting the animation is posted to the view's message queue, so it runs only after
	    // super.show() below has put the dialog on screen.
	    mProgress.post(new Runnable() {
		public void run() {
		    frameAnimation.start();
		}
	    });
		
		super.show();
	}
}
