/*
 * A contact panel that adds title, first name, last name, phone and email input on top of the
 * shared address fields. It can receive the first adult passenger's title and names through the
 * listener methods. It copies those only into fields that have not been marked as set. A Boolean
 * true tag on an EditText marks it as set, and the tag is set when the model fills it or when it
 * loses focus with text in it. Validation checks these contact fields first and then defers to the
 * base address checks.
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
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.booking.LocContact;
import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.profiles.Profile;

import java.util.List;

/**
 * Receives first-adult updates from PaxAdultPanel and treats them as suggestions that never
 * override a field the user has already set.
 */
public class ContactPanel extends ContactPanelBase implements PaxAdultPanel.OnFirstAdultChangedListener {

	/**
	 * The tag holds the chosen honorific code; null means no title has been chosen yet.
	 */
	private TextView mTxtTitle;
	private EditText mEdtFn;
	private EditText mEdtLn;
	private EditText mEdtPhone;
	private EditText mEdtEmail;
	
	public ContactPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
		super(fragment, inflater, parent);

		// The focus listeners are only initialized after the base constructor has run inflateView()
		mEdtFn.setOnFocusChangeListener(mOnFocusChangeListener_fn);
		// Together with the line above, these replace the null listeners set during inflateView,
		// because the listener fields were still unassigned when the base constructor ran.
		mEdtLn.setOnFocusChangeListener(mOnFocusChangeListener_ln);
		mEdtPhone.setOnFocusChangeListener(mOnFocusChangeListener_phone);
		mEdtEmail.setOnFocusChangeListener(mOnFocusChangeListener_email);
	}
	
	@Override
	public void inflateContentView() {
		// Must assign mContentView, because the base inflateView calls inflateHeaderView and its
		// lookups right after this.
		mContentView = mInflater.inflate(R.layout.input_contact_layout, mParent, false);
	}
	
	/**
	 * Sets the header icon and title and wires the prefill button, whose clicks the base
	 * onSingleClick handles.
	 */
	@Override
	public void inflateHeaderView() {
		((ImageView) mContentView.findViewById(R.id.input_header_icon)).setImageResource(R.drawable.ic_common_phone);
		((TextView) mContentView.findViewById(R.id.input_header_title)).setText(R.string.v006_text_contact_info);
		
		mBtnPrefill = (TextView) mContentView.findViewById(R.id.input_header_prefill);
		mBtnPrefill.setOnClickListener(this);
	}
	
	@Override
	public void inflateView() {
		// The base call inflates the layout, binds the address views and adds the layout to
		// mParent before the contact fields are bound here.
		super.inflateView();

		mContentView.findViewById(R.id.layout_contact_title).setOnClickListener(this);
		mTxtTitle = (TextView) mContentView.findViewById(R.id.txt_contact_title);
		mEdtFn = (EditText) mContentView.findViewById(R.id.edt_contact_fn);
		mEdtLn = (EditText) mContentView.findViewById(R.id.edt_contact_ln);
		mEdtFn.setOnFocusChangeListener(mOnFocusChangeListener_fn);
		mEdtLn.setOnFocusChangeListener(mOnFocusChangeListener_ln);
		mEdtPhone = (EditText) mContentView.findViewById(R.id.edt_contact_phone);
		mEdtPhone.setOnFocusChangeListener(mOnFocusChangeListener_phone);
		mEdtEmail = (EditText) mContentView.findViewById(R.id.edt_contact_email);
		mEdtEmail.setOnFocusChangeListener(mOnFocusChangeListener_email);
	}

	@Override
	public void populateFromModel(Profile profile) {
		super.populateFromModel(profile);
		
		fillViews();
	}
	
	@Override
	public void fillViews() {
		// A field is only overwritten when the model has a value, and each filled field is tagged
		// true so later first-adult updates leave it alone.
		if (mContact.title != null) {
			mTxtTitle.setTag(mContact.title.code);
			mTxtTitle.setText(HonorificDAO.getName(mContact.title));
		}
		if (!TextUtils.isEmpty(mContact.firstName)) {
			mEdtFn.setText(mContact.firstName);
			mEdtFn.setTag(true);
		}
		if (!TextUtils.isEmpty(mContact.lastName)) {
			mEdtLn.setText(mContact.lastName);
			mEdtLn.setTag(true);
		}
		if (!TextUtils.isEmpty(mContact.homePhone)) {
			mEdtPhone.setText(mContact.homePhone);
			mEdtPhone.setTag(true);
		}
		if (!TextUtils.isEmpty(mContact.email)) {
			mEdtEmail.setText(mContact.email);
			mEdtEmail.setTag(true);
		}
		
		super.fillViews();
	}
	
	@Override
	public boolean validateInputs() {
		// Checks run in a fixed order and only the first failure is shown. For example, an empty
		// first name plus a bad email reports only the first name. The address checks in the base
		// class run only after every contact field passes.
		boolean isValid = false;
		
		if (mTxtTitle.getTag() == null) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_title));
		} else if (Helpers.isEditTextEmpty(mEdtFn)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_first_name));
		} else if (Helpers.isEditTextEmpty(mEdtLn)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_last_name));
		} else if (Helpers.isEditTextEmpty(mEdtPhone)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_phone_number));
		} else if (Helpers.isEditTextEmpty(mEdtEmail)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_email_address_missing));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText()).matches()) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_email_address));
		} else {
			isValid = super.validateInputs();
		}
		
		return isValid;
	}
	
	/**
	 * True when a title is picked or any of the four contact fields has text; the address fields
	 * are not considered.
	 */
	public boolean isContactPanelBeenModified() {
		return mTxtTitle.getTag() != null ||
				!Helpers.isEditTextEmpty(mEdtFn) ||
				!Helpers.isEditTextEmpty(mEdtLn) ||
				!Helpers.isEditTextEmpty(mEdtPhone) ||
				!Helpers.isEditTextEmpty(mEdtEmail);
	}
	
	@Override
	public Profile saveToModel() {
		// The base call writes the address fields and state into mContact first; the title is
		// replaced only when one was picked, so an earlier title is kept otherwise.
		super.saveToModel();
		
		if (mTxtTitle.getTag() != null) {
			mContact.title = HonorificDAO.getHonorificForCode((String) mTxtTitle.getTag());
		}
		
		mContact.firstName = mEdtFn.getText().toString();
		mContact.lastName = mEdtLn.getText().toString();
		mContact.homePhone = mEdtPhone.getText().toString();
		mContact.email = mEdtEmail.getText().toString();
		
		// The profile is rebuilt here because the base call returned one built before the contact
		// fields were copied.
		return mContact.toProfile();
	}
	
	@Override
	public void populateFromModel(LocContact p) {
		if (mContact == null) {
			mContact = new LocContact();
		}
		// mContact becomes the caller's object itself, so the assignments below copy p onto
		// itself. Later saveToModel calls write into the caller's LocContact.
		mContact = p;
		mContact.title = p.title;
		mContact.firstName = p.firstName;
		mContact.lastName = p.lastName;
		mContact.email = p.email;
		mContact.homePhone = p.homePhone;
		mContact.street1 = p.street1;
		mContact.city = p.city;
		mContact.postalCode = p.postalCode;
		mContact.country = p.country;
		
		Country country = CountryDAO.getCountry(p.country);
		if (country != null && country.states != null && country.states.size() > 0) {
			mContact.state = p.state;
		}
		
		fillViews();
	}
	
	@Override
	public void onSingleClick(View v) {
		super.onSingleClick(v);
		switch (v.getId()) {
		case R.id.layout_contact_title:
			// Offers titles for the ADT passenger type and preselects the current tag. The picked
			// code goes into the tag and the display name into the text.
			List<CodeName> codenames = HonorificDAO.generateHonorificsForPaxTyp("ADT");
			final String promptDialogPrompt = mContext.getString(R.string.title_picker_select_title);
			final String mSelectedCode = (String) mTxtTitle.getTag();
			SimpleListPicker.show(mFragment.getFragmentManager(), codenames, promptDialogPrompt, mSelectedCode, new SimpleListPicker.OnPickedListener() {
				@Override
				public void onPicked(String code, String name) {
					mTxtTitle.setTag(code);
					mTxtTitle.setText(name);
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * When the field loses focus with text in it, the field is marked as set so onFirstNameChanged
	 * stops overwriting it. The mark is never cleared, even if the text is later deleted.
	 */
	View.OnFocusChangeListener mOnFocusChangeListener_fn = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				if (mEdtFn.getText().toString().length()>0) {
					mEdtFn.setTag(true);
				}
			}
		}
	};
	
	View.OnFocusChangeListener mOnFocusChangeListener_ln = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				if (mEdtLn.getText().toString().length()>0) {
					mEdtLn.setTag(true);
				}
			}
		}
	};
	
	View.OnFocusChangeListener mOnFocusChangeListener_phone = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				if (mEdtPhone.getText().toString().length()>0) {
					mEdtPhone.setTag(true);
				}
			}
		}
	};

	View.OnFocusChangeListener mOnFocusChangeListener_email = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				if (mEdtEmail.getText().toString().length()>0) {
					mEdtEmail.setTag(true);
				}
			}
		}
	};
	
    @Override
    public void onTitleChanged(String code) {
        // Copies the title only while none is chosen; once the tag is set by the user, fillViews
        // or an earlier call, later changes are ignored.
        if (mTxtTitle.getTag() == null && !TextUtils.isEmpty(code)) {
            mTxtTitle.setTag(code);
            mTxtTitle.setText(HonorificDAO.getTitleFromCode(code));
        }
    }

    @Override
    public void onFirstNameChanged(String firstName) {
        // setText does not tag the field, so repeated first-adult edits keep flowing in until the
        // field loses focus with text or is filled from the model.
        if (mEdtFn.getTag() == null && !TextUtils.isEmpty(firstName)) {
            mEdtFn.setText(firstName);
        }
    }

    @Override
    public void onLastNameChanged(String lastName) {
        if (mEdtLn.getTag() == null && !TextUtils.isEmpty(lastName)) {
            mEdtLn.setText(lastName);
        }
    }
}
