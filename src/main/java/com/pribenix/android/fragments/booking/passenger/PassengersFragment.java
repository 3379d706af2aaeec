/*
 * Builds the passenger-details step of a booking. It creates one panel for each adult, child and
 * infant in the booking's PassengersForm, then a contact panel and the booking controls, all in
 * one LinearLayout. Panels are filled from the form once the activity is created. On every resume
 * a CursorLoader reloads saved profiles, and showProfilesFromCursor sorts them by age group into
 * prefill lists for the matching panels. Choosing a prefill entry calls onPaxPrefill or
 * onContactPrefill, which look the profile up in mPaxProfiles. On Next, every panel is validated,
 * its values are saved to the profiles table, and UpdatePassengerTask is started with the form.
 */
package com.pribenix.android.fragments.booking.passenger;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.pritarel.tma.android.shared.lib.helper.TMAMinMaxDOBHelper;
import com.pribenix.android.R;
import com.pribenix.android.async.booking.passengers.UpdatePassengerTask;
import com.pribenix.android.booking.form.PassengersForm;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.profile.ProfileHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.panel.ContactPanel;
import com.pribenix.android.booking.panel.ContactPanelBase;
import com.pribenix.android.booking.panel.PaxAdultPanel;
import com.pribenix.android.booking.panel.PaxInfantPanel;
import com.pribenix.android.booking.panel.PaxPanelBase;
import com.pribenix.android.boxever.campaign.BoxeverUrgency;
import com.pribenix.android.boxever.helper.BoxeverUrgencyHelper;
import com.pribenix.android.boxever.services.TMLBoxeverUrgencyTask;
import com.pribenix.android.database.TableProfilesHelper;
import com.pribenix.android.database.Tables;
import com.pribenix.android.fragments.account.AccountHelper;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.booking.LocContact;
import com.pribenix.android.models.profiles.Profile;
import com.pribenix.android.widgets.booking.BookingControls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own loader callback and as the prefill listener for every panel, so saved profile
 * data reaches the panels only through this object.
 */
public class PassengersFragment extends BaseBookingStepFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, ContactPanelBase.OnContactPrefillListener, PaxPanelBase.OnPaxPrefillListener {

    // Constant ------

    private static final int LOADER_ID_PROFILES = 2001;

    // Class Variable -----

    private LinearLayout mContainer;
    /**
     * Built from the booking in onCreateView; stays null when the state check fails, which makes
     * populateAllFromModel do nothing.
     */
    private PassengersForm mPassengersForm;
    private SearchFlightForm mSearchFlightForm;
    /**
     * Panels in display order: adults, then children, then infants. Each panel's setPanelIndex
     * value equals its position here, and onPaxPrefill uses that value to find it.
     */
    private List<PaxPanelBase> mPaxPanelList;
    private ContactPanel mContactPanel;
    /**
     * The three prefill lists are rebuilt from scratch on each loader result; profiles without an
     * age group appear in all three.
     */
    private List<CodeName> mPrefillAdult;
    private List<CodeName> mPrefillChildren;
    private List<CodeName> mPrefillInfants;
    /**
     * Maps profile id to profile for every prefill entry; null until the first loader result
     * arrives.
     */
    private Map<Long, Profile> mPaxProfiles;
    private BookingControls mControls;

    // Helper -----

    private TMAMinMaxDOBHelper mMinMaxDOB = new TMAMinMaxDOBHelper().setPaxTypeText("ADT", "AVC", "CHD", "CVC", "INFT");

    // Fragment Lifecycle -----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.booking_fragment_passengers, container, false);
        // All checks must pass before any panel is built: at least one journey, a passenger list,
        // and a search form, which the condition also stores in mSearchFlightForm.
        if (isValidState()
                && getBookingSession().getBooking().getJourneys().size() > 0
                && getBookingSession().getBooking().getPassengers() != null
                && (mSearchFlightForm = getBookingSession().searchFlightForm) != null) {
            mPassengersForm = PassengersForm.NewPassengersForm(getBookingSession().getBooking());
            mContainer = (LinearLayout) v.findViewById(R.id.container_passengers);
            // The date bounds come from the journey departure dates and are shared by the panels
            // and getPaxTypeFromDOB.
            mMinMaxDOB.populateFromBooking(BookingHelper.getJourneyDepatureDates(getBookingSession().getBooking()));

            mPaxPanelList = new ArrayList<>(mSearchFlightForm.getPaxCount());
            // Only adults and children are numbered; infants get their own unnumbered title.
            int totalPax = mPassengersForm.adults.size() + mPassengersForm.children.size();
            int i = 0;
            // i counts across all panels. For example, 2 adults, 1 child and 1 infant give titles
            // 1 of 3, 2 of 3 and 3 of 3, then an infant panel.
            for (int j = 0; j < mPassengersForm.adults.size(); i++, j++)
                addPaxView(inflater, getString(R.string.v003_text_passenger_x_of_x, i + 1, totalPax), "ADT", i);

            // Continues from where the adult loop left i, so children receive paxIndex values that
            // follow the adults.
            for (; i < totalPax; i++)
                addPaxView(inflater, getString(R.string.v003_text_passenger_x_of_x, i + 1, totalPax), "CHD", i);

            // Infants pass j, their index within the infant list, as paxIndex, while i keeps
            // counting panels.
            for (int j = 0; j < mPassengersForm.infants.size(); i++, j++)
                addPaxView(inflater, getString(R.string.v003_text_infant), "INFT", j);

            addContactDetailView(inflater);
            addBookingControl(inflater);
        } else {
            // No panels or form are created on this path, so later callbacks find those fields
            // null.
            super.restartBooking();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the panels from onCreateView; when the state check failed, the null form makes
        // this a no-op.
        populateAllFromModel();

        new TMLBoxeverUrgencyTask("Passenger.aspx", new TMLBoxeverUrgencyTask.OnBoxeverUrgencyCompleted() {
            @Override
            public void onUrgencyResult(BoxeverUrgency bu) {
                // The result arrives asynchronously, so it is used only if the fragment is still
                // attached and its activity is not finishing, and only if a timestamp came back.
                if (getActivity() != null && !getActivity().isFinishing() && PassengersFragment.this.isAdded() && bu.timestamp != null) {
                    // Thousands separators are removed before parsing, so "1,234" parses as 1234.
                    String cleanTimestamp = bu.timestamp.replace(",", "");
                    try {
                        long timestamp = Long.parseLong(cleanTimestamp);
                        Date d = new Date();
                        long currentTimestamp = d.getTime();
                        // Only views within the last day trigger the urgency message.
                        if (currentTimestamp - timestamp < DateUtils.DAY_IN_MILLIS) {
                            // Minute resolution gives text such as 5 minutes ago for a recent
                            // view.
                            String timeBoxeverLastViewed = (String) DateUtils.getRelativeTimeSpanString(timestamp, currentTimestamp, DateUtils.MINUTE_IN_MILLIS);
                            String bm = getString(R.string.boxever_urgency_passenger, timeBoxeverLastViewed);
                            BoxeverUrgencyHelper.showUrgency(getActivity(), bm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

        // restartLoader reruns the profile query on each resume, so profiles saved by an earlier
        // Next are offered again.
        getLoaderManager().restartLoader(LOADER_ID_PROFILES, null, this);
    }

    @Override
    public void onPause() {
        // Queued croutons are cancelled before super.onPause, as the screen leaves the foreground.
        Crouton.cancelAllCroutons();
        super.onPause();
    }

    // Panel Handling -----

    private void addPaxView(LayoutInflater inflater, String title, String type, int paxIndex) {
        // Each panel receives the adult-plus-child count and whether the search is international,
        // the negation of isDomestic.
        PaxPanelBase paxPanel = PaxPanelBase.createPaxPanel(
                this, inflater, mContainer, title, type, paxIndex, mMinMaxDOB,
                mPassengersForm.adults.size()
                        + mPassengersForm.children.size(),
                mPassengersForm, !mSearchFlightForm.isDomestic
        );
        paxPanel.setOnPaxPrefillListener(this);
        // The index is set before the add, so it equals the panel's position in mPaxPanelList.
        paxPanel.setPanelIndex(mPaxPanelList.size());
        mPaxPanelList.add(paxPanel);
    }

    private void addContactDetailView(LayoutInflater inflater) {
        mContactPanel = new ContactPanel(this, inflater, mContainer);
        mContactPanel.setOnContactPrefillListener(this);
        // Only when the first panel is an adult panel does the contact panel get notified of
        // changes to that first adult.
        if (mPaxPanelList.size() > 0
                && mPaxPanelList.get(0) instanceof PaxAdultPanel) {
            ((PaxAdultPanel) mPaxPanelList.get(0))
                    .setOnFirstAdultChangedListener(mContactPanel);
        }
    }

    // Booking Control -----

    private void addBookingControl(LayoutInflater inflater) {
        // The controls are added to mContainer after the passenger and contact panels have been
        // created.
        View v = inflater.inflate(R.layout.include_bookingcontrols, mContainer, false);
        mContainer.addView(v);
        mControls = (BookingControls) v.findViewById(R.id.booking_controls);
        // Next is always enabled; validation happens only when it is clicked.
        mControls.setNextEnabled(true);
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }

    // Button Handler ------

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                // Saving and the update task run only after every panel and the contact panel pass
                // validation.
                if (validateAll()) {
                    saveAllToDatabase();
                    new UpdatePassengerTask(getFlowFragment(), mPassengersForm)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            }
            case R.id.btn_previous: {
                getFlowFragment().goToStep(EBookingState.SELECT_FLIGHT);
                break;
            }
        }
    }

    // Validation ------

    private boolean validateAll() {
        // Stops at the first invalid panel, so later panels and the contact panel are not
        // validated in that pass.
        for (PaxPanelBase panel : mPaxPanelList) {
            if (!panel.validateInputs()) {
                return false;
            }
        }
        return mContactPanel.validateInputs();
    }

    // Save and Load -----

    /**
     * Save whatever values inputted to all passengers and contact panel to Profile DB
     */
    public void saveAllToDatabase() {
        TableProfilesHelper profilesHelper = new TableProfilesHelper();
        for (PaxPanelBase panel : mPaxPanelList) {
            // Each panel's saveToModel result is inserted or updated as its own profile row.
            Profile profile = panel.saveToModel();
            profilesHelper.insertOrUpdateProfile(getActivity(), profile);
        }
        profilesHelper = new TableProfilesHelper();
        // The contact panel's values are saved as a separate profile after all passenger panels.
        profilesHelper.insertOrUpdateProfile(getActivity(), mContactPanel.saveToModel());
    }

    /**
     * Populate all the passenger and contact using PassengersForm model
     */
    private void populateAllFromModel() {
        if (mPassengersForm != null) {
            int totalAdult = mPassengersForm.adults.size();
            // adultsAndChildren is a cumulative bound: adults plus children. For
            // example, 2 adults and 1 child give 3, so panel 3 is the first infant.
            int adultsAndChildren = totalAdult + mPassengersForm.children.size();

            int paxPanelIndex = 0;
            for (PaxPanelBase panel : mPaxPanelList) {
                // Positions below the adult count map straight to adults; the next band maps to
                // children, offset by the adult count.
                if (paxPanelIndex < totalAdult) {
                    panel.populateFromModel(mPassengersForm.adults
                            .get(paxPanelIndex));
                } else if (paxPanelIndex >= totalAdult &&
                        paxPanelIndex < adultsAndChildren) {
                    panel.populateFromModel(mPassengersForm.children
                            .get(paxPanelIndex - totalAdult));
                } else if (mPassengersForm.getTotalPaxAmount() > paxPanelIndex) {
                    PaxInfantPanel infantPanel = (PaxInfantPanel) panel;
                    infantPanel.populateFromModel(mPassengersForm.infants
                            .get(paxPanelIndex - adultsAndChildren));
                }
                paxPanelIndex++;
            }

            LocContact contactModel = mPassengersForm.contact;
            mContactPanel.populateFromModel(contactModel);
        }
    }

    // Activity Flow -----

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v000_text_passengers);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_passengersfragment;
    }

    // Profile Prefill -----

    @Override
    public void onPaxPrefill(int paxPanelIndex, long profileId) {
        // paxPanelIndex is the value given to setPanelIndex, so it indexes mPaxPanelList directly.
        PaxPanelBase listener = mPaxPanelList.get(paxPanelIndex);
        Profile p = mPaxProfiles.get(profileId);

        listener.populateFromModel(p);
        // The contact panel is prefilled only if the user has not modified it. Every profile with
        // the same first and last name is applied in turn, so the last match in map iteration
        // order wins.
        if (!mContactPanel.isContactPanelBeenModified() && mPaxProfiles != null && mPaxProfiles.size() > 0) {
            for (Profile pAda : mPaxProfiles.values()) {
                if (p.firstName.equals(pAda.firstName) && p.lastName.equals(pAda.lastName)) {
                    mContactPanel.populateFromModel(pAda);
                }
            }
        }
    }

    @Override
    public void onContactPrefill(long profileId) {
        // Looks the profile up in the map built by showProfilesFromCursor.
        Profile p = mPaxProfiles.get(profileId);
        mContactPanel.populateFromModel(p);
    }

    // Load Profiles ------

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;
        switch (id) {
            case LOADER_ID_PROFILES: {
                // Queries every profiles row with all columns, no selection and default ordering.
                loader = new CursorLoader(getActivity(),
                        Tables.Profiles.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_ID_PROFILES: {
                showProfilesFromCursor(cursor);
                break;
            }
        }
    }

    /**
     * The cursor is read in full by showProfilesFromCursor and not stored by this class.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void showProfilesFromCursor(Cursor cursor) {
        mPrefillAdult = new ArrayList<>();
        mPrefillChildren = new ArrayList<>();
        mPrefillInfants = new ArrayList<>();
        mPaxProfiles = new HashMap<>();

        // The signed-in account profile, when it has an email, is offered first and only to adult
        // panels and the contact panel.
        Profile profileAct = AccountHelper.getProfileFromTMAProfile();
        if (profileAct != null && profileAct.email != null) {
            String displayName = ProfileHelper.getProfileDisplayName(getActivity(), profileAct.firstName, profileAct.lastName);
            mPrefillAdult.add(new CodeName(profileAct.id + "", displayName));
            mPaxProfiles.put(profileAct.id, profileAct);
        }

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                TableProfilesHelper helper = new TableProfilesHelper();
                do {
                    Profile p = helper.getProfileFromCursor(cursor);
                    // Rows matching the account profile are skipped, so it is not listed twice.
                    if (!AccountHelper.isSameAsAccountProfile(profileAct, p)) {
                        String displayName = ProfileHelper.getProfileDisplayName(getActivity(), p.firstName, p.lastName);

                        String paxType = null;
                        // Without a date of birth, paxType stays null and the profile is offered
                        // in every category.
                        if (p.dateOfBirth != null) {
                            paxType = getPaxTypeFromDOB(p.dateOfBirth.getTime());
                        }
                        if (TextUtils.isEmpty(paxType)) {
                            mPrefillAdult.add(new CodeName(p.id + "", displayName));
                            mPrefillChildren.add(new CodeName(p.id + "", displayName));
                            mPrefillInfants.add(new CodeName(p.id + "", displayName));
                        } else if (paxType.equals("INFT")) {
                            mPrefillInfants.add(new CodeName(p.id + "", displayName));
                        } else if (paxType.equals("CHD")) {
                            mPrefillChildren.add(new CodeName(p.id + "", displayName));
                        } else {
                            mPrefillAdult.add(new CodeName(p.id + "", displayName));
                        }

                        // Every listed profile is stored under its id for the prefill callbacks,
                        // whatever its category.
                        mPaxProfiles.put(p.id, p);
                    }
                } while (cursor.moveToNext());
            }
        }

        // Both null checks cover a loader result arriving when onCreateView restarted the booking
        // and built no panels.
        if (mContactPanel != null) {
            // The contact panel is offered only the adult list.
            mContactPanel.setPrefillItems(mPrefillAdult);
        }

        if (mPaxPanelList != null) {
            for (PaxPanelBase paxPanel : mPaxPanelList) {
                if (paxPanel.getPaxType().equals("INFT")) {
                    paxPanel.setPrefillItems(mPrefillInfants);
                } else if (paxPanel.getPaxType().equals("CHD")) {
                    paxPanel.setPrefillItems(mPrefillChildren);
                } else {
                    paxPanel.setPrefillItems(mPrefillAdult);
                }
            }
        }
    }

    public void refreshInfantPanels() {
        // Infant panels follow the adults and children; with 2 adults and 1 child, the loop starts
        // at index 3 and runs up to getPaxCount.
        int idxStart = mSearchFlightForm.numAdults + mSearchFlightForm.numChildren;
        int idxEnd = mSearchFlightForm.getPaxCount();

        for (int idx = idxStart; idx < idxEnd; idx++) {
            // Indices beyond the built panels are skipped.
            if (mPaxPanelList.size() > idx) {
                PaxPanelBase panel = mPaxPanelList.get(idx);
                if (panel.getPaxType().equals("INFT")) {
                    PaxInfantPanel infantPanel = (PaxInfantPanel) panel;
                    infantPanel.updatePaxAssignment();
                }
            }
        }
    }

    private String getPaxTypeFromDOB(long milliseconds) {
        // A time of -1 or 0 is treated as no usable date and counts as adult.
        if (milliseconds == -1 || milliseconds == 0) {
            return "ADT";
        }

        // A birth date later than the infant minimum date means infant; otherwise a date later
        // than the child minimum means child; anything else is adult.
        return milliseconds > mMinMaxDOB.getMinDate("INFT") ? "INFT" :
                milliseconds > mMinMaxDOB.getMinDate("CHD") ? "CHD" :
                        "ADT";
    }

}
