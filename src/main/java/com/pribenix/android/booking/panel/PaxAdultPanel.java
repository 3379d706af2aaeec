/*
 * Shows and edits one adult passenger on top of PaxPanelBase, which supplies mPax, the input views
 * and the date helpers. populateFromModel lets the base load the profile and then calls fillViews,
 * which copies mPax into the views. For the first panel (mIndex 0) of type "ADT", three text
 * watchers forward title, first name and last name edits to an OnFirstAdultChangedListener.
 * fillViews detaches these watchers while it writes, so its own setText calls don't fire them. The
 * passport fields are filled only when the panel was built with passport input enabled.
 */
package com.pribenix.android.booking.panel;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.tma.android.shared.lib.helper.TMAMinMaxDOBHelper;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.form.PassengersForm;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.models.profiles.Profile;

import java.util.Calendar;

public class PaxAdultPanel extends PaxPanelBase {

    /**
     * Callback for edits to the first adult's name fields; the title arrives as the code stored in
     * the title view's tag, not as its shown text.
     */
    public interface OnFirstAdultChangedListener {
        void onTitleChanged(String title);
        void onFirstNameChanged(String fn);
        void onLastNameChanged(String ln);
    }

    /**
     * Stays null until setOnFirstAdultChangedListener is called; each watcher checks for null
     * before using it.
     */
    private OnFirstAdultChangedListener mOnFirstAdultChangedListener;

    private Passenger mPassenger;

    public PaxAdultPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String paxType, String paxNumberString, int paxNumberInt, TMAMinMaxDOBHelper dobHelper, int totalNoPax, PassengersForm form, boolean isPassport) {
        super(fragment, inflater, parent, paxType, paxNumberString, paxNumberInt, dobHelper, totalNoPax, form, isPassport);
    }

    @Override
    public void populateFromModel(Profile profile) {
        super.populateFromModel(profile);

        fillViews();
    }

    @Override
    public void fillViews() {
        /** Detach the first adult's text watchers while the views are filled */
        if(mIndex == 0) {
            mTxtTitle.removeTextChangedListener(mTextWatcher_title);
            mEdtFn.removeTextChangedListener(mTextWatcher_fn);
            mEdtLn.removeTextChangedListener(mTextWatcher_ln);
        }

        // The title view shows the honorific name while its tag keeps the code, which is what the
        // title watcher reports.
        if(mPax.title != null) {
            mTxtTitle.setTag(mPax.title.code);
            mTxtTitle.setText(HonorificDAO.getName(mPax.title));
        }

        // Empty names leave the current text in place rather than clearing it.
        if(!TextUtils.isEmpty(mPax.firstName)) {
            mEdtFn.setText(mPax.firstName);
        }

        if(!TextUtils.isEmpty(mPax.lastName)) {
            mEdtLn.setText(mPax.lastName);
        }

        // Dates are placed in a UTC calendar before display; with no date of birth the base
        // initDOB sets up the field instead.
        if(mPax.dateOfBirth != null) {
            Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
            calendar.setTime(mPax.dateOfBirth);
            setDOBText(calendar);
        }
        else {
            initDOB();
        }

        if(mPassport) {
            if (mPax.passportExpirationDate != null) {
                Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                calendar.setTime(mPax.passportExpirationDate);
                setExpirationDateText(calendar);
            } else {
                initEXPDate();
            }

            // The nationality view shows the country name and keeps the country code in its tag.
            if (mPax.passportIssuingCountry != null) {
                mTxtPassNationality.setText(CountryDAO.getName(mPax.passportIssuingCountry));
                mTxtPassNationality.setTag(mPax.passportIssuingCountry.code);
            }

            if (!TextUtils.isEmpty(mPax.passportNumber)) {
                mEdtPassport.setText(mPax.passportNumber);
            }
        }

        /** The text watchers are added last so the programmatic changes above don't trigger them */
        if(mIndex == 0 && mPaxType.equals("ADT")) {
            mTxtTitle.addTextChangedListener(mTextWatcher_title);
            mEdtFn.addTextChangedListener(mTextWatcher_fn);
            mEdtLn.addTextChangedListener(mTextWatcher_ln);
        }
    }
    /**
     * Notify the listener when the first adult passenger's fields change.
     */
    TextWatcher mTextWatcher_title = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) { }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

        @Override
        public void afterTextChanged(Editable arg0) {
            // A title change is reported only once the tag holds a code, so text set without a tag
            // reports nothing.
            if(mOnFirstAdultChangedListener != null && mTxtTitle.getTag() != null) {
                mOnFirstAdultChangedListener.onTitleChanged((String) mTxtTitle.getTag());
            }
        }
    };

    TextWatcher mTextWatcher_fn = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) { }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Sends the whole current first name on every edit, not just the changed part.
            if(mOnFirstAdultChangedListener != null) {
                mOnFirstAdultChangedListener.onFirstNameChanged(mEdtFn.getText().toString());
            }
        }
    };

    TextWatcher mTextWatcher_ln = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) { }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

        @Override
        public void afterTextChanged(Editable arg0) {
            if(mOnFirstAdultChangedListener != null) {
                mOnFirstAdultChangedListener.onLastNameChanged(mEdtLn.getText().toString());
            }
        }
    };

    /**
     * Passing null stops further notifications.
     */
    public void setOnFirstAdultChangedListener(OnFirstAdultChangedListener listener) {
        mOnFirstAdultChangedListener = listener;
    }
}
