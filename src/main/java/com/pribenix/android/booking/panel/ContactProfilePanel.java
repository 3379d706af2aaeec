/*
 * Collects the contact phone number and email for a profile form, on top of ContactPanelBase,
 * which supplies mContact, the inflater and the prefill header button. The panel inflates its own
 * layout, binds the two fields in inflateView, copies mContact into them in fillViews, checks them
 * in validateInputs and writes them back in saveToModel. Each field's tag is set to true once it
 * is prefilled or loses focus with text in it. When built with isFromAccount true, the email field
 * is disabled and gets no focus listener.
 */
package com.pribenix.android.booking.panel;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.profiles.Profile;

public class ContactProfilePanel extends ContactPanelBase {
	private EditText mEdtPhone; 
	private EditText mEdtEmail;
	private boolean isFromAccount=false;
    /**
     * Sets the phone field's tag to true when focus leaves it holding text; nothing here sets the
     * tag back, so clearing the field later leaves the tag as it was.
     */
    View.OnFocusChangeListener mOnFocusChangeListener_phone = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus) {
                if(mEdtPhone.getText().toString().length() > 0) {
                	mEdtPhone.setTag(true);
                }
            }
        }
    };
    View.OnFocusChangeListener mOnFocusChangeListener_email = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus) {
                if(mEdtEmail.getText().toString().length() > 0) {
                    mEdtEmail.setTag(true);
                }
            }
        }
    };
	public ContactProfilePanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
		super(fragment, inflater, parent);
	}
	public ContactProfilePanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent,boolean isFromAccount) {
		super(fragment, inflater, parent);
		this.isFromAccount=isFromAccount;
		// With isFromAccount true, the email view is disabled here as well as in inflateView.
		if (isFromAccount) mContentView.findViewById(R.id.edt_contact_email).setEnabled(false);
	}

	@Override
	public void inflateContentView() {
		mContentView = mInflater.inflate(R.layout.input_profile_contact_layout, mParent, false);
	}
	
	@Override
	public void inflateHeaderView() {
		((ImageView) mContentView.findViewById(R.id.input_header_icon)).setImageResource(R.drawable.ic_common_phone);
		((TextView) mContentView.findViewById(R.id.input_header_title)).setText(R.string.v006_text_contact_info);
		mBtnPrefill = ((TextView) mContentView.findViewById(R.id.input_header_prefill));
		mBtnPrefill.setOnClickListener(this);
	}
	
	@Override
	public void inflateView() {
		super.inflateView();
		mEdtPhone = (EditText) mContentView.findViewById(R.id.edt_contact_phone);
		mEdtPhone.setOnFocusChangeListener(mOnFocusChangeListener_phone);
		mEdtEmail = (EditText) mContentView.findViewById(R.id.edt_contact_email);
		// A disabled email field gets no focus listener, so its tag can only be set by fillViews.
		if (isFromAccount) { mEdtEmail.setEnabled(false);} else
		mEdtEmail.setOnFocusChangeListener(mOnFocusChangeListener_email);
	}
	
	@Override
	public void populateFromModel(Profile profile) {
		super.populateFromModel(profile);
		
		fillViews();
	}
	
	@Override
	public void fillViews() {
		// Empty values in mContact leave the field text and tag untouched instead of clearing
		// them; the base fill runs only after both fields are set.
		if(!TextUtils.isEmpty(mContact.homePhone)) {
			mEdtPhone.setText(mContact.homePhone);
			mEdtPhone.setTag(true);
		}
		
		if(!TextUtils.isEmpty(mContact.email)) {
			mEdtEmail.setText(mContact.email);
			mEdtEmail.setTag(true);
		}
		
		super.fillViews();	
	}
	
	@Override
	public boolean validateInputs() {
		if(Helpers.isEditTextEmpty(mEdtPhone)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_phone_number));
			return false;
		}
		
		if(Helpers.isEditTextEmpty(mEdtEmail)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_email_address_missing));
			return false;
		}
		
		if(!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText()).matches()) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_email_address));
			return false;
		}
		
		return super.validateInputs();
	}

	/**
	 * True when either field holds any text; it doesn't compare the fields with mContact, so a
	 * prefilled panel also counts as modified.
	 */
	public boolean isContactPanelBeenModified() {
		return (!Helpers.isEditTextEmpty(mEdtPhone) || !Helpers.isEditTextEmpty(mEdtEmail));
	}

	@Override
	public Profile saveToModel() {
		// The base save runs first, then phone and email are overwritten from the fields, so these
		// two always come from the views; empty fields are saved as empty strings.
		super.saveToModel();
		
		mContact.homePhone = mEdtPhone.getText().toString();
		mContact.email = mEdtEmail.getText().toString();
		
		return mContact.toProfile();
	}
}
