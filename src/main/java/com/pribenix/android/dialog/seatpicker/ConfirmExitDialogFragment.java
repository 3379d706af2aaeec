/*
 * Asks the user to confirm a seat information notice, with the result going to the listener passed
 * to show(). The done button acts only after the checkbox area has been ticked. Cancel reports
 * false and closes the dialog, while done reports true and closes only when the box is selected
 * and a listener is set. The tick state lives only in the checkbox view's selected flag, which
 * onClick reads.
 */
package com.pribenix.android.dialog.seatpicker;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;

public class ConfirmExitDialogFragment extends BaseDialogFragmentFixedSize implements View.OnClickListener{
	
	private LinearLayout mCheckbox;
	private TextView mDonBtn;
	
	/**
	 * Set directly by show() rather than through fragment arguments; it may be null, in which case
	 * cancel still closes the dialog but done does nothing.
	 */
	private OnConfirmDialogDismissedListener mListener;
	
	public static void show(FragmentManager fm,OnConfirmDialogDismissedListener listener) {
	    ConfirmExitDialogFragment rp = new ConfirmExitDialogFragment();
        rp.mListener = listener;
		showBookingDialogFragment(fm, rp);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_confirm_seat_info, container,false);
        init(rootView);
        return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	protected String getTitleText() {
		return  getString(R.string.v000_journey_info_journey_info);
	}

	private void init(View rootView){
		rootView.findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
		mDonBtn  =(TextView) rootView.findViewById(R.id.dialog_btn_done);
		mDonBtn.setOnClickListener(this);
		mCheckbox = (LinearLayout) rootView.findViewById(R.id.confirm_checkbox_clickbox);
		// Each click toggles the selected flag and recolours the done button, grey when unticked
		// and yellow when ticked, as the visible cue for whether done will act.
		mCheckbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(mCheckbox.isSelected()){
					mCheckbox.setSelected(false);
					mDonBtn.setTextColor(getResources().getColor(R.color.text_gray));
				}else{
					mCheckbox.setSelected(true);
					mDonBtn.setTextColor(getResources().getColor(R.color.tiger_yellow));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
            if (mListener != null) {
                mListener.onConfirmDialogClosed(false);
            }
            dismiss();
			break;
		case R.id.dialog_btn_done:
			
			// Unless there is both a listener and a ticked box, the click is ignored and the
			// dialog stays open.
			if(mListener != null && mCheckbox.isSelected()){
				mListener.onConfirmDialogClosed(true);
				dismiss();
			}
			break;
		default:
			break;
		}
	}

    public static interface OnConfirmDialogDismissedListener{
		void onConfirmDialogClosed(boolean isOk);
	}
}
