/*
 * Shared base for contact input panels. The constructor runs inflateView, which asks the subclass
 * for its layout and header, binds the address fields and adds the layout to the parent. Data
 * moves from a Profile or LocContact into mContact through populateFromModel, into the views
 * through fillViews, and back through saveToModel. View tags carry the selections: the country
 * code on mTxtCountry, the state code on mTxtState and the last chosen prefill code on
 * mBtnPrefill. Clicks on the prefill button, country row and state row open pickers that update
 * those tags.
 */
package com.pribenix.android.booking.panel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.countrypicker.CountryDialogFragment;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.booking.LocContact;
import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.profiles.Profile;
import com.pribenix.android.widgets.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends OnSingleClickListener so the panel can register itself as the click listener of its own
 * rows.
 */
public abstract class ContactPanelBase extends OnSingleClickListener implements IInputPanel {
	
	protected LayoutInflater mInflater;
	protected ViewGroup mParent;
	protected Fragment mFragment;
	protected Context mContext;
	protected View mContentView;
	
	protected EditText mEdtStreet1;
	protected EditText mEdtStreet2;
	protected EditText mEdtStreet3;

	protected TextView mTxtCountry;
	/**
	 * The state row; it is made INVISIBLE when the selected country has no states.
	 */
	private View mLayoutState;
	protected TextView mTxtState;
	protected EditText mEdtCity;
	protected EditText mEdtPostal;

	/**
	 * Null until populateFromModel runs; fillViews and saveToModel dereference it, so a populate
	 * call must come first.
	 */
	protected LocContact mContact;

	protected TextView mBtnPrefill;
	private OnContactPrefillListener mListener;
	/**
	 * Item codes are parsed as long ids when picked, so they must be numeric.
	 */
	private List<CodeName> mPrefillItems;
	
	public ContactPanelBase(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
		mFragment = fragment;
		mInflater = inflater;
		mParent = parent;
		mContext = parent.getContext();
		// Runs during construction, before subclass field initializers, so subclass overrides of
		// the inflate methods cannot rely on their own initialized fields.
		inflateView();
	}
	
	/**
	 * Returns null instead of throwing when mContact has not been populated yet.
	 */
	public Profile getContact() {
		Profile p = null;
		try {
			p = mContact.toProfile();
		} catch (NullPointerException e) { }
		return p;
	}
	
	/**
	 * A null or empty list hides the button and keeps any previous items; mBtnPrefill must already
	 * be bound by inflateHeaderView.
	 */
	public void setPrefillItems(List<CodeName> items) {
		if (items != null && items.size()>0) {
			mPrefillItems = items;
			mBtnPrefill.setVisibility(View.VISIBLE);
		} else {
			mBtnPrefill.setVisibility(View.GONE);
		}
	}
	
	protected void inflateView() {
		// The content goes first because the header lookups and every findViewById below search
		// mContentView.
		inflateContentView();
		inflateHeaderView();
		
		mEdtStreet1 = (EditText) mContentView.findViewById(R.id.edt_contact_street);
		mEdtStreet2 = (EditText) mContentView.findViewById(R.id.edt_contact_street_two);
		mEdtStreet3 = (EditText) mContentView.findViewById(R.id.edt_contact_street_three);
		mContentView.findViewById(R.id.layout_contact_country).setOnClickListener(this);
		mTxtCountry = (TextView) mContentView.findViewById(R.id.txt_contact_country);

		mLayoutState = mContentView.findViewById(R.id.layout_contact_state);
		mLayoutState.setOnClickListener(this);
		mTxtState = (TextView) mLayoutState.findViewById(R.id.txt_contact_state);
		
		mEdtCity = (EditText) mContentView.findViewById(R.id.edt_contact_city);
		mEdtPostal = (EditText) mContentView.findViewById(R.id.edt_contact_zip);
		
		// The panel attaches itself to the parent as part of construction.
		mParent.addView(mContentView);
	}
	
	public abstract void inflateContentView();
	public abstract void inflateHeaderView();
	
	@Override
	public void populateFromModel(Profile profile) {
		// Creates mContact on first use and copies the profile into it; the profile's areaCode
		// becomes postalCode, and the views are not touched.
		if (mContact == null) {
			mContact = new LocContact();
		}
		mContact.id = profile.id;
		mContact.title= profile.honorific;
		mContact.firstName = profile.firstName;
		mContact.lastName = profile.lastName;
		mContact.email = profile.email;
		mContact.homePhone = profile.phone;
		mContact.street1 = profile.street1;
		mContact.street2 = profile.street2;
		mContact.street3 = profile.street3;
		// A null profile country leaves the previous country code in place.
		if (profile.country != null)
			mContact.country = profile.country.code;
		mContact.city = profile.city;
		mContact.postalCode = profile.areaCode;
		mContact.state = profile.state;
	}
	
	public void populateFromModel(LocContact p) {
		if (mContact == null) {
			// On the first call the panel adopts p itself; later calls copy p into the existing
			// object.
			mContact = p;
		} else {
			mContact.id = p.id;
			mContact.title = p.title;
			mContact.firstName = p.firstName;
			mContact.lastName = p.lastName;
			mContact.email = p.email;
			mContact.homePhone = p.homePhone;
			mContact.street1 = p.street1;
			mContact.street2 = p.street2;
			mContact.street3 = p.street3;
			mContact.country = p.country;
			mContact.city = p.city;
			mContact.postalCode = p.postalCode;
			mContact.state = p.state;
		}
	}

	@Override
	public void fillViews() {
		// Empty model values leave the current text in place rather than clearing it.
		if (!TextUtils.isEmpty(mContact.street1)) {
			mEdtStreet1.setText(mContact.street1);
		}
		if (!TextUtils.isEmpty(mContact.street2)) {
			mEdtStreet2.setText(mContact.street2);
		}
		if (!TextUtils.isEmpty(mContact.street3)) {
			mEdtStreet3.setText(mContact.street3);
		}
		if (!TextUtils.isEmpty(mContact.city)) {
			mEdtCity.setText(mContact.city);
		}
		if (!TextUtils.isEmpty(mContact.postalCode)) {
			mEdtPostal.setText(mContact.postalCode);
		}
		// The country is shown only when CountryDAO recognises the code, and the state row is
		// refreshed only when a state is stored.
		if (CountryDAO.getCountry(mContact.country) != null) {
			mTxtCountry.setText(CountryDAO.getName(mContact.country));
			mTxtCountry.setTag(mContact.country);
			
			if (!TextUtils.isEmpty(mContact.state)) {
				showStateIfRequired(CountryDAO.getCountry(mContact.country), mContact.state);
			}
		}
	}

	@Override
	public Profile saveToModel() {
		// Reads every address field; the country is overwritten only when one has been picked.
		mContact.street1 = mEdtStreet1.getText().toString();
		mContact.street2 = mEdtStreet2.getText().toString();
		mContact.street3 = mEdtStreet3.getText().toString();
		mContact.city = mEdtCity.getText().toString();
		mContact.postalCode = mEdtPostal.getText().toString();
		if (mTxtCountry.getTag() != null) {
			mContact.country = (String) mTxtCountry.getTag();
		}

		// With no state chosen, because the row is hidden or nothing was picked, OTH is stored.
		if (mTxtState.getTag() != null) {
			mContact.state = mTxtState.getTag().toString();
		} else {
			mContact.state = "OTH";
		}
		
		return mContact.toProfile();
	}
	
	@Override
	public boolean validateInputs() {
		// Checks street, city, postal code and country in order and shows only the first failure.
		boolean isValid = false;
		
		if (Helpers.isEditTextEmpty(mEdtStreet1)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_address_line));
		} else if (Helpers.isEditTextEmpty(mEdtCity)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_city));
		} else if (Helpers.isEditTextEmpty(mEdtPostal)) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_postal_code));
		} else if (mTxtCountry.getTag() == null) {
			showErrorDialog(mContext.getString(R.string.v000_invalid_country));
		} else {
			Country country = CountryDAO.getCountry((String) mTxtCountry.getTag());
			// A state is required only when the chosen country has a non-empty states map. For
			// example, such a country with nothing picked fails with the state error.
			if (country != null && country.states != null && country.states.size() > 0 && mTxtState.getTag() == null) {
				showErrorDialog(mContext.getString(R.string.v000_invalid_state));
			} else {
				isValid = true;
			}
		}
		
		return isValid;
	}
	
	protected void showErrorDialog(String inputErrorText) {
		new TigerAlertDialog(mContext, mContext.getString(R.string.app_name), inputErrorText, null).show();
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.input_header_prefill: {
			// The current tag preselects the last chosen item in the picker.
			String selectedCode = (String) mBtnPrefill.getTag();
			String promptDialogPrompt = mContext.getString(R.string.profile_picker_select_profile);
			SimpleListPicker.show(mFragment.getFragmentManager(), mPrefillItems, promptDialogPrompt, 
					selectedCode, new SimpleListPicker.OnPickedListener() {
				@Override
				public void onPicked(String code, String name) {
					if (mListener != null) {
						// The picked code must parse as a long, otherwise parseLong throws.
						mListener.onContactPrefill(Long.parseLong(code));
					}
					mBtnPrefill.setTag(code);
				}
			});
			break;
		}
		case R.id.layout_contact_country: {
			String mSelectedCode = (String) mTxtCountry.getTag();
			Bundle b = new Bundle();
			b.putString("selectedCode", mSelectedCode);
			CountryDialogFragment.show(b, mFragment.getFragmentManager(), new CountryDialogFragment.OnCountryPickedListener() {
				@Override
				public void onCountryPicked(Country item) {
					// A pick is ignored while no contact model exists.
					if (mContact != null) {
						// Changing the country drops the stored state; showStateIfRequired then
						// shows or hides the state row for the new country.
						mContact.state = "OTH";
						mTxtCountry.setTag(item.code);
						mTxtCountry.setText(CountryDAO.getName(item));
						
						showStateIfRequired(item, "");
					}
				}
			});
			break;
		}
		case R.id.layout_contact_state: {
			Country country = CountryDAO.getCountry((String) mTxtCountry.getTag());
			if (country != null) {
				Map<String, String> states = country.states;
				if (states != null && states.size() > 0) {
					// Turns the states map into picker items, keeping the map's iteration order.
					// Nothing opens when the country is unknown or has no states.
					List<CodeName> codenames = new ArrayList<CodeName>(states.size());
					for (Map.Entry<String, String> entry : states.entrySet()) {
						CodeName cn = new CodeName();
						cn.code = entry.getKey();
						cn.name = entry.getValue();
						codenames.add(cn);
					}
					
					final String promptDialogPrompt = mContext.getString(R.string.provincestate_picker_select_provincestate);
					final String mSelectedStateCode = (String) mTxtState.getTag();
					String searchViewHint = mContext.getString(R.string.v000_placeholder_search_state);
					// The true argument, with the hint, turns on a search box in the picker.
					SimpleListPicker.show(mFragment.getFragmentManager(), codenames, promptDialogPrompt, 
							mSelectedStateCode, true, searchViewHint, new SimpleListPicker.OnPickedListener() {
						@Override
						public void onPicked(String code, String name) {
							mTxtState.setText(name);
							mTxtState.setTag(code);
						}
					});
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	protected void showStateIfRequired(Country country, String stateCode) {
		// When the country has states, the row is shown and enabled. A known state code fills the
		// name and tag, and any other code clears the selection.
		if (country != null && country.states != null && country.states.size() > 0) {
			mLayoutState.setVisibility(View.VISIBLE);
			mTxtState.setEnabled(true);
			if (country.states.containsKey(stateCode)) {
				mTxtState.setText(country.states.get(stateCode));
				mTxtState.setTag(stateCode);
			} else {
				mTxtState.setText("");
				mTxtState.setTag(null);
			}
		} else {
			// INVISIBLE keeps the row's space in the layout, and the null tag makes saveToModel
			// store OTH.
			mLayoutState.setVisibility(View.INVISIBLE);
			mTxtState.setEnabled(false);
			mTxtState.setTag(null);
		}
	}
	
	public interface OnContactPrefillListener {
		void onContactPrefill(long id);
	}
	
	public void setOnContactPrefillListener(OnContactPrefillListener l) {
		mListener = l;
	}
	
}
