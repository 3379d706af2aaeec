/*
 * Shows the booking terms dialog with two buttons, each opening a web view dialog. Conditions of
 * carriage loads a fixed page path, and fare conditions builds its page address from the departure
 * and arrival country codes kept in the arguments.
 */
package com.pribenix.android.dialog.paymentconfirm;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.dialog.webdialog.WebViewDialogFragment;
import com.pribenix.android.helpers.Helpers;

public class PaymentTermsAndConditionsDialog extends BaseDialogFragmentFixedSize {
	
    public static void show(FragmentManager fm, String departingCountryCode, String arrivingCountryCode) {
		Bundle args = new Bundle();
		// The "depart" and "arrive" keys must match those read by getDepartureCountry and
		// getArrivalCountry.
		args.putString("depart", departingCountryCode);
		args.putString("arrive", arrivingCountryCode);
		
		PaymentTermsAndConditionsDialog dlg = new PaymentTermsAndConditionsDialog();
		dlg.setArguments(args);
        showBookingDialogFragment(fm, dlg);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View w = inflater.inflate(R.layout.dialog_payment_terms, container, false);
		init(w);
		
		return w;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.v000_text_booking_terms);
	}
	
	/**
	 * Needs arguments set by show(); otherwise getArguments() is null and this call fails.
	 */
	public String getDepartureCountry() {
		return getArguments().getString("depart");
	}
	
	public String getArrivalCountry() {
		return getArguments().getString("arrive");
	}
	
	private void init(View parent) {
		// Set click-listener for conditions of carriage button
		parent.findViewById(R.id.button_conditionsofcarriage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "html/conditionsOfCarriage.html";
				String title = getString(R.string.v000_button_title_conditions_of_carriage);
				WebViewDialogFragment.show(getActivity().getSupportFragmentManager(), url, title, true, true, true);
			}
		});
		
		// Set click-listener for fare conditions button
		parent.findViewById(R.id.button_fareconditions).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address is built when the button is clicked, from the stored country codes
				// and the current short language code.
				String url = Helpers.getTermsUrl(getDepartureCountry(), getArrivalCountry(), Helpers.getLanguageCodeShort());
				String title = getString(R.string.v000_button_title_fare_conditions);
				WebViewDialogFragment.show(getActivity().getSupportFragmentManager(), url, title, false, false, true);
			}
		});
	}

}
