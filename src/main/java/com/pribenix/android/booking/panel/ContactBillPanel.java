/*
 * A billing-address panel that inflates its own layout with no header and binds the street, city,
 * postal and state fields. It fills those fields from a profile through the base class, and it
 * turns the edited contact into a PaymentAddress for the payment step.
 */
package com.pribenix.android.booking.panel;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.PaymentAddress;
import com.pribenix.android.R;
import com.pribenix.android.models.profiles.Profile;

public class ContactBillPanel extends ContactPanelBase {

	/**
	 * Own reference to the state row, because the base class keeps its copy private.
	 */
	private View mLayoutState;
	
	private BookingContact mBookingContact;
	
	public ContactBillPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
		super(fragment, inflater, parent);
	}

	/**
	 * Leaves mBtnPrefill unset, so this panel has no prefill button.
	 */
	@Override
	public void inflateHeaderView() {
		// DO NOTHING
	}

	@Override
	public void inflateContentView() {
		mContentView = mInflater.inflate(R.layout.input_bill_layout, mParent, false);
	}

	@Override
	public void inflateView() {
		super.inflateView();

		// Re-binds views the base inflateView already found in the same layout, so this class
		// holds its own handles to them.
		mLayoutState = mContentView.findViewById(R.id.layout_contact_state);
		mLayoutState.setOnClickListener(this);
		mTxtState = (TextView) mContentView.findViewById(R.id.txt_contact_state);
		mEdtStreet1 = (EditText) mContentView.findViewById(R.id.edt_contact_street);
		mEdtCity = (EditText) mContentView.findViewById(R.id.edt_contact_city);
		mEdtPostal = (EditText) mContentView.findViewById(R.id.edt_contact_zip);
	}
	
	/**
	 * The base call only copies the profile into mContact, so fillViews is needed to push the
	 * values into the views.
	 */
	@Override
	public void populateFromModel(Profile profile) {
		super.populateFromModel(profile);
		
		fillViews();
	}
	
	/**
	 * Runs saveToModel first so mContact reflects the current edit fields, then copies it field by
	 * field into a new PaymentAddress.
	 */
	public PaymentAddress saveToPaymentModel() {
		saveToModel();
		
		PaymentAddress p = new PaymentAddress();
		p.setAddressLine1(mContact.street1);
		p.setAddressLine2(mContact.street2);
		p.setAddressLine3(mContact.street3);
		p.setCity(mContact.city);
		// saveToModel already stores OTH when no state is picked; this also maps an empty state
		// string to OTH.
		p.setProvinceState(TextUtils.isEmpty(mContact.state)?"OTH":mContact.state);
		p.setPostalCode(mContact.postalCode);
		p.setCountryCode(mContact.country);
		return p;
	}

}
