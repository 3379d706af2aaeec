/*
 * Shows and edits one infant passenger and the adult the infant travels with. The infant's data is
 * held twice: in mPax from PaxPanelBase and in the form's FormInfant mInfant. The populate methods
 * bring these two into line before fillViews writes mInfant into the views, and saveToModel copies
 * mPax back into mInfant. Tapping the travelling-with field opens a list of adults. The choice
 * goes into the form's shared infant-to-adult map through toggleAssignedPassenger, which swaps
 * with any other infant that already had that adult and then asks PassengersFragment to refresh
 * the infant panels.
 */
package com.pribenix.android.booking.panel;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.tma.android.shared.lib.helper.TMAMinMaxDOBHelper;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.form.PassengersForm;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.booking.LocPax;
import com.pribenix.android.models.profiles.Profile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaxInfantPanel extends PaxPanelBase {

    /**
     * Form-side copy of the infant; fillViews reads it, so one of the populate methods must set it
     * first.
     */
    PassengersForm.FormInfant mInfant;
    /**
     * Picker entries, built on the first tap and reused on later taps.
     */
    private List<CodeName> mPassengerAssignment;

    public PaxInfantPanel(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String paxType, String paxNumberString,
                          int paxNumberInt, TMAMinMaxDOBHelper dobHelper, int totalNoPax, PassengersForm form, boolean passport) {
        super(fragment, inflater, parent, paxType, paxNumberString, paxNumberInt, dobHelper, totalNoPax, form, passport);
    }

    @Override
    public void populateFromModel(Profile profile) {
        super.populateFromModel(profile);

        // mInfant is built from mPax only once; later calls refresh that same object from mPax.
        if (mInfant == null) {
            mInfant = PassengersForm.FormInfant.convertFromLocPax(mPax);
        }

        mInfant.populateFromLocPax(mPax);

        fillViews();
    }

    /**
     * Takes an existing form infant and derives mPax from it, so both hold the same data before
     * the views are filled.
     */
    public void populateFromModel(PassengersForm.FormInfant infant) {
        mInfant = infant;
        mPax = mInfant.convertToLocPax();

        fillViews();
    }

    @Override
    public void fillViews() {
        if(mInfant.title != null) {
            mTxtTitle.setText(mInfant.title.gender);
            mTxtTitle.setTag(mInfant.title.code);
        }

        if(!TextUtils.isEmpty(mInfant.firstName)) {
            mEdtFn.setText(mInfant.firstName);
        }

        if(!TextUtils.isEmpty(mInfant.lastName)) {
            mEdtLn.setText(mInfant.lastName);
        }

        if(mInfant.dateOfBirth != null) {
            Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
            calendar.setTime(mInfant.dateOfBirth);
            setDOBText(calendar);
        }
        else {
            initDOB();
        }

        // travellingWith is a zero-based adult index: the tag keeps it as is while the text adds
        // one, so index 0 shows as passenger 1. A panel with mIndex -1 skips this.
        if(mIndex != -1) {
            mTxtTravellingWith.setText(mContext.getString(R.string.v000_text_passenger_x, Integer.toString(mInfant.travellingWith + 1)));
            mTxtTravellingWith.setTag(Integer.toString(mInfant.travellingWith));
        }

        if(mPassport) {
            if (mInfant.passportExpirationDate != null) {
                Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                calendar.setTime(mInfant.passportExpirationDate);
                setExpirationDateText(calendar);
            } else {
                initEXPDate();
            }

            if (mInfant.passportIssuingCountry != null) {
                mTxtPassNationality.setText(CountryDAO.getName(mInfant.passportIssuingCountry));
                mTxtPassNationality.setTag(mInfant.passportIssuingCountry);
            }

            if (!TextUtils.isEmpty(mInfant.passportNumber)) {
                mEdtPassport.setText(mInfant.passportNumber);
            }
        }
    }

    @Override
    public Profile saveToModel() {
        super.saveToModel();

        // Runs after the base save and copies each mPax field into mInfant; a missing issuing
        // country is stored as an empty code string.
        mInfant.rowId = mPax.id;
        mInfant.title = mPax.title;
        mInfant.firstName = mPax.firstName;
        mInfant.lastName = mPax.lastName;
        mInfant.dateOfBirth = mPax.dateOfBirth;
        mInfant.passportIssuingCountry = mPax.passportIssuingCountry != null ? mPax.passportIssuingCountry.code : "";
        mInfant.passportExpirationDate = mPax.passportExpirationDate;
        mInfant.passportNumber = mPax.passportNumber;

        return mPax.toProfile();
    }

    @Override
    public boolean validateInputs() {
        return super.validateInputs();
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);

        switch(v.getId()) {
            case R.id.txt_pax_traveling_with:
                if(mPassengerAssignment == null) {
                    createAssignmentMap();
                }

                // The current tag is a zero-based index string and preselects the matching picker
                // entry.
                String code = (String) mTxtTravellingWith.getTag();

                SimpleListPicker.show(
                        mFragment.getFragmentManager(),
                        mPassengerAssignment,
                        mContext.getString(R.string.travelling_with_infant_picker_select_passenger),
                        code,
                        new SimpleListPicker.OnPickedListener() {
                            @Override
                            public void onPicked(String code, String title) {
                                // The picked code is the adult index; the assignment map is
                                // updated before the view shows the index plus one.
                                toggleAssignedPassenger(Integer.parseInt(code));
                                mTxtTravellingWith.setTag(code);
                                mTxtTravellingWith.setText(mContext.getString(R.string.v000_text_passenger_x, Integer.parseInt(code) + 1));
                            }
                        }
                );
                break;
        }
    }

    /**
     * Swaps assignments when another infant already has the chosen adult. With map {0:0, 1:1},
     * infant 0 picking adult 1 finds key 1 holding 1, gives infant 1 the old adult 0 and gives
     * infant 0 adult 1. The loop stops after the first match.
     */
    public void toggleAssignedPassenger(int assignTo) {
        boolean toggledPassenger = false;

        for(int i = 0; i < mForm.mInfantAdultAssignmentMap.size(); i++) {
            if(mForm.mInfantAdultAssignmentMap.keyAt(i) != mIndex && mForm.mInfantAdultAssignmentMap.get(mForm.mInfantAdultAssignmentMap.keyAt(i)) == assignTo) {
                int otherIndex = mForm.mInfantAdultAssignmentMap.keyAt(i);

                mForm.mInfantAdultAssignmentMap.put(otherIndex, mForm.mInfantAdultAssignmentMap.get(mIndex));
                mForm.mInfantAdultAssignmentMap.put(mIndex, assignTo);
                toggledPassenger = true;
                break;
            }
        }

        mInfant.travellingWith = assignTo;

        // With no swap only this infant's entry changes; after a swap another panel's view is
        // stale, so all infant panels are refreshed.
        if(!toggledPassenger) {
            mForm.mInfantAdultAssignmentMap.put(mIndex, assignTo);
        }
        else {
            ((PassengersFragment)mFragment).refreshInfantPanels();
        }
    }

    /**
     * Reads this infant's adult back from the form after the map has changed, and keeps the
     * zero-based tag and the one-based text in step.
     */
    public void updatePaxAssignment() {
        int assignedPassenger = mForm.getAdultNumberForInfant(mIndex);

        mInfant.travellingWith = assignedPassenger;

        mTxtTravellingWith.setTag(Integer.toString(assignedPassenger));
        mTxtTravellingWith.setText(mContext.getString(R.string.v000_text_passenger_x, assignedPassenger + 1));
    }

    /**
     * One entry per adult in mForm.adults, in list order: two adults give codes "0" and "1", shown
     * as passenger 1 and passenger 2.
     */
    public void createAssignmentMap() {
        mPassengerAssignment = new ArrayList<>();

        int i = 0;
        for(LocPax locPax : mForm.adults) {
            mPassengerAssignment.add(new CodeName(Integer.toString(i), mContext.getString(R.string.v000_text_passenger_x, Integer.toString(i + 1))));
            i++;
        }
    }
}
