/*
 * Lets the user choose which passengers of one booking journey to check in. onCreateView takes the
 * journey at the argument index from the MMB session's booking, shows its route and date, and adds
 * one ticked check box per passenger awaiting check-in, with the Passenger kept as the box's tag.
 * onActivityCreated restarts the flow when no journey could be taken. The next button runs
 * checkIn, which reads the ticked boxes back, rejects an empty or all-underage selection, and
 * stores the journey sell key and passenger numbers in the session before PreloadCheckinFlowTask
 * starts.
 */
package com.pribenix.android.fragments.mmb.checkin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.async.checkin.PreloadCheckinFlowTask;
import com.pribenix.android.booking.mmb.CheckinHelper;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.database.TableProfilesHelper;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.widgets.booking.BookingControls;
import com.pribenix.android.widgets.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the passengers of one journey (journey_index in the arguments) still awaiting check-in,
 * then loads the add-ons and opens the check-in flow for them.
 */
public class CheckInFragment extends BaseFragment {

    public static final String TAG = "CheckInFragment";
    /**
     * A missing value falls back to 0, the booking's first journey.
     */
    public static final String BUNDLE_KEY_JOURNEY_INDEX = "journey_index";

    /**
     * Stays null when the session has no booking or the index is past its journeys.
     * onActivityCreated tests for that.
     */
    private Journey mJourney;
    private LinearLayout mPassengerContainer;

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.manage_my_booking_check_in);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_screen_not_to_send;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mmb_checkin, container, false);
        mPassengerContainer = (LinearLayout) v.findViewById(R.id.mmb_checkin_passengers);

        // Both buttons share one listener that switches on the clicked view's id, so they must
        // carry the ids btn_previous and btn_next.
        BookingControls controls = (BookingControls) v.findViewById(R.id.booking_controls);
        controls.setNextText(R.string.hazmat_check_in_button);
        controls.setOnPrevClickListener(mOnClickListener);
        controls.setOnNextClickListener(mOnClickListener);

        MMBSession session = ((MMBActivity) getActivity()).getBookingSession();
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        int journeyIndex = getArguments().getInt(BUNDLE_KEY_JOURNEY_INDEX, 0);
        if (session.getBooking() != null && journeyIndex < session.getBooking().getJourneys().size()) {
            mJourney = session.getBooking().getJourneys().get(journeyIndex);
            initJourney(v);
            initPassengers(session.getBooking().getPassengers());
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session no longer holds the booking of the overview: back to the overview.
        if (mJourney == null) {
            ((MMBActivity) getActivity()).restartFlow();
        }
    }

    private void initJourney(View v) {
        // The route runs from the first segment's departure to the last segment's arrival, so
        // segments A to B and B to C show "A - C". The journey needs at least one segment.
        String origin = StationDAO.getName(mJourney.Segments[0].DepartureStation);
        String destination = StationDAO.getName(mJourney.Segments[mJourney.Segments.length - 1].ArrivalStation);
        ((TextView) v.findViewById(R.id.mmb_checkin_journey)).setText(origin + " - " + destination);
        ((TextView) v.findViewById(R.id.mmb_checkin_date)).setText(
                DateTimeHelper.dateToEEEddMMMyyyyHHmm(mJourney.Segments[0].STD));
    }

    /**
     * One box per passenger awaiting check-in, ticked at first, tagged with the passenger number.
     */
    private void initPassengers(List<Passenger> passengers) {
        for (Passenger passenger : passengers) {
            // A passenger awaiting check-in but with no names gets no box, so they cannot be
            // selected.
            if (CheckinHelper.isPassengerAwaitingCheckIn(mJourney, passenger)
                    && passenger.getNames() != null && passenger.getNames().size() > 0) {
                // Only the first name entry is shown.
                BookingName name = passenger.getNames().get(0);
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setText(name.getFirstName() + " " + name.getLastName());
                checkBox.setChecked(true);
                // The tag is how checkIn gets the Passenger back. Only this method adds children
                // to the container, so every child is a CheckBox.
                checkBox.setTag(passenger);
                mPassengerContainer.addView(checkBox);
            }
        }
    }

    private final OnSingleClickListener mOnClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_previous:
                    getActivity().onBackPressed();
                    break;
                case R.id.btn_next:
                    checkIn();
                    break;
            }
        }
    };

    private void checkIn() {
        List<Passenger> selectedPassengers = new ArrayList<Passenger>();
        List<Integer> selectedNumbers = new ArrayList<Integer>();
        // Walks every child of the container and casts it to CheckBox, which holds because
        // initPassengers adds nothing else.
        for (int i = 0; i < mPassengerContainer.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mPassengerContainer.getChildAt(i);
            if (checkBox.isChecked()) {
                Passenger passenger = (Passenger) checkBox.getTag();
                selectedPassengers.add(passenger);
                // Passenger numbers are collected in the same order as the passengers, for the
                // session below.
                selectedNumbers.add(passenger.getPassengerNumber());
            }
        }

        // Both checks compare against the ticked passengers only. With two ticked and both
        // underage, the count 2 equals the size 2 and the adult alert shows. With one adult and
        // one child ticked, 1 is not 2 and check-in goes on.
        if (selectedPassengers.isEmpty()) {
            new TigerAlertDialog(getActivity(), getString(R.string.app_name),
                    getString(R.string.v000_invalid_min_passenger_count), null).show();
        } else if (CheckinHelper.getTotalUnderagePax(selectedPassengers) == selectedPassengers.size()) {
            new TigerAlertDialog(getActivity(), getString(R.string.app_name),
                    getString(R.string.check_in_select_adult), null).show();
        } else {
            MMBSession session = ((MMBActivity) getActivity()).getBookingSession();
            // The session's selection is replaced by this single journey's sell key, dropping any
            // earlier selection.
            List<String> journeySellKeys = new ArrayList<String>();
            journeySellKeys.add(mJourney.JourneySellKey);
            session.selectedJourneySellKeys = journeySellKeys;
            session.selectedPassengerNumbers = selectedNumbers;
            // The booking contact is kept as a profile: the payment step, when add-ons leave a
            // balance due, fills its billing address from the profile of the contact's name.
            if (!session.getBooking().getBookingContacts().isEmpty()) {
                // Only the first booking contact is stored.
                new TableProfilesHelper().insertOrUpdateContact(getActivity(), session.getBooking().getBookingContacts().get(0));
            }

            // Runs on the thread pool executor, so it does not wait behind AsyncTasks queued on
            // the default serial executor.
            new PreloadCheckinFlowTask((MMBActivity) getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
