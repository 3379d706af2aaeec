/*
 * Base for dialog fragments that anchor their window to the bottom of the screen. When the layout
 * holds a title bar, it sets the title from getTitleText and wires the done button to dismiss.
 * onStart caches the dialog in d, which setFixedSize reuses to size the window once it has been
 * laid out.
 */
package com.pribenix.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribenix.android.R;

/**
 * DialogFragment with header action bar and done button.
 *
 */
abstract public class BaseDialogFragment extends DialogFragment {

	private TextView mTxtTitle;

	protected Dialog d;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The title and done button are wired only when the layout has the title bar, so layouts
		// without one skip this block.
		if(getView() != null && getView().findViewById(R.id.dialog_titlebar) != null) {

			
			mTxtTitle = (TextView) getView().findViewById(R.id.dialog_title);
			mTxtTitle.setText(getTitleText());
			
			getView().findViewById(R.id.dialog_btn_done).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseDialogFragment.this.dismiss();

				}
			});
		}

		super.onViewCreated(view, savedInstanceState);
	}
	
	protected abstract String getTitleText();

	@Override
	public void onStart() {
		super.onStart();
		// Cached here so subclasses and setFixedSize can reach the window after start.
		d = this.getDialog();
		
		if (d != null) {
			d.getWindow().setGravity(Gravity.BOTTOM);
		}

	}
	
	/**
	 * Works after onStart has run; otherwise it fetches the dialog itself and does nothing if
	 * there is none.
	 */
	protected void setFixedSize() {
		if(d == null) d = this.getDialog();
		
		if (d != null) {
			// Posted to run after layout, so the decor view's height is measured rather than zero.
			d.getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					
					WindowManager.LayoutParams params = d.getWindow()
							.getAttributes();
					View view = d.getWindow().getDecorView();
					if(view != null) {
						params.height = view.getHeight();
					}
					
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
					d.getWindow().setAttributes(
							params);
					
					
				}
			});
		}
	}

	protected void dismissDialogFragment() {
		// Skips dismissing when the dialog is not showing or the activity is gone or finishing.
		if (getDialog() != null && getDialog().isShowing() && getActivity() != null && !getActivity().isFinishing()) {
			dismiss();
		}
	}

}
