/*
 * Loads one saved booking and lays out its manage-my-booking cards. On every resume, onResume
 * restarts a cursor loader on the URI from the arguments. onLoadFinished requires exactly one row
 * and passes its xmlPath to LoadBookingFromFileTask, whose onBookingLoaded callback rebuilds the
 * view through populateView. The rebuild adds an itinerary card, then for each journey a check-in
 * card when getCheckinStatus does not answer HIDDEN, and a boarding pass card when the journey has
 * checked-in passengers and passes may be shown. CheckInPanels are tracked so their tasks can be
 * cancelled on pause and before each rebuild. The host must be an MMBActivity.
 */
package com.pribenix.android.fragments.mmb.overview;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.async.checkin.GetBarCodedBoardingPassesTask;
import com.pribenix.android.async.myflights.LoadBookingFromFileTask;
import com.pribenix.android.booking.mmb.BoardingPassHelper;
import com.pribenix.android.booking.mmb.CheckinHelper;
import com.pribenix.android.booking.model.CheckinStatus;
import com.pribenix.android.database.TableBoardingPassHelper;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.mmb.ItineraryFragment;
import com.pribenix.android.fragments.mmb.overview.panel.BoardingPassPanel;
import com.pribenix.android.fragments.mmb.overview.panel.CheckInPanel;
import com.pribenix.android.fragments.mmb.overview.panel.ItineraryPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage-my-booking overview of the saved booking at the URI in the arguments: an itinerary card,
 * then per journey a check-in card while check-in applies to it and a boarding pass card once
 * passengers are checked in.
 */
public class OverviewFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        LoadBookingFromFileTask.OnBookingLoaded {

    public static final String TAG = "OverviewFragment";
    /**
     * Loader id used with restartLoader, so each resume replaces the previous query instead of
     * reusing its cursor.
     */
    public static final int LOADER_MMB_OVERVIEW = 3;

    /**
     * Set in onResume and read by onCreateLoader, so it must be set before the loader is started.
     */
    private Uri mUri;
    private LinearLayout mContainer;
    /**
     * Only check-in panels are tracked here. Itinerary and boarding pass panels are not kept,
     * because they run no task to cancel.
     */
    private final List<CheckInPanel> mCheckInPanels = new ArrayList<CheckInPanel>();

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v012_text_my_flights);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_screen_not_to_send;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mmb_overview, container, false);
        mContainer = (LinearLayout) v.findViewById(R.id.mmb_overview_container);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so coming back to this screen, for example after check-in,
        // reloads and redraws the booking.
        mUri = getArguments().getParcelable(ItineraryFragment.BUNDLE_KEY_URI);
        // Without a URI no loader starts, and the container stays empty.
        if (mUri != null)
            getLoaderManager().restartLoader(LOADER_MMB_OVERVIEW, null, this);
    }

    @Override
    public void onPause() {
        // A running ICTS check must not call back into cards that are going away.
        cancelCheckInTasks();
        super.onPause();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries the single booking URI with all columns and no selection or sort.
        return new CursorLoader(getActivity(), mUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // A null cursor, no row or more than one row finishes the activity. The null check covers
        // a loader finishing after the fragment has detached.
        if (cursor == null || cursor.getCount() != 1 || !cursor.moveToFirst()) {
            if (getActivity() != null) getActivity().finish();
        } else {
            // The row holds only the path of the booking file. The booking itself is parsed from
            // that file off the main thread.
            String path = cursor.getString(cursor.getColumnIndex("xmlPath"));
            new LoadBookingFromFileTask(getActivity(), path, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    @Override
    public void onBookingLoaded(Booking booking) {
        // The file load is asynchronous, so by the time it returns the fragment may be detached or
        // its activity already closing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // A missing booking or one with no journeys has nothing to show, so the screen closes.
        if (booking == null || booking.getJourneys() == null || booking.getJourneys().size() == 0) {
            getActivity().finish();
        } else {
            populateView(booking);
        }
    }

    private void populateView(final Booking booking) {
        // Every resume leads here again, so the old panels' tasks are cancelled and the list
        // emptied before their views are removed.
        cancelCheckInTasks();
        mCheckInPanels.clear();
        mContainer.removeAllViews();

        final MMBActivity activity = (MMBActivity) getActivity();

        new ItineraryPanel(mContainer, booking, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showItineraryFragment();
            }
        });

        // Worked out once per booking and passed to every journey's check-in and boarding pass
        // checks.
        boolean isValidEmail = hasValidContactEmail(booking);
        for (int i = 0; i < booking.getJourneys().size(); i++) {
            final Journey journey = booking.getJourneys().get(i);
            // Copied into a final local so each click listener opens check-in for its own journey.
            final int journeyIndex = i;

            CheckinStatus status = getCheckinStatus(activity, booking, journey, journeyIndex, isValidEmail);
            if (status != CheckinStatus.HIDDEN) {
                // The card is enabled, and so clickable, only while check-in is open.
                mCheckInPanels.add(new CheckInPanel(mContainer, booking, journey, status, journeyIndex,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.showCheckInFragment(journeyIndex);
                            }
                        }));
            }

            // A boarding pass card needs at least one checked-in passenger, a journey whose passes
            // are not hidden, and the email rule allowing passes to be shown.
            if (!getCheckedInPassengers(booking, journey).isEmpty()
                    && !BoardingPassHelper.shouldHideBoardingPass(journey)
                    && CheckinHelper.isJourneyAllowedShowBoardPass(isValidEmail, journey)) {
                new BoardingPassPanel(mContainer, booking, journey, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBoardingPasses(booking, journey);
                    }
                });
            }
        }
    }

    /**
     * Journeys that mobile check-in does not serve, or with nobody left to check in, get no card.
     * Inside the check-in window the booking rules apply, and last the ICTS check, whose result
     * the activity keeps per direction.
     */
    private CheckinStatus getCheckinStatus(MMBActivity activity, Booking booking, Journey journey,
                                           int journeyIndex, boolean isValidEmail) {
        // Any one of these three failing hides the card, whatever the timing.
        if (!CheckinHelper.isJourneyEligibleForMCI(journey)
                || !CheckinHelper.isBookingAllowedByStatus(booking)
                || !CheckinHelper.isJourneyAllowedCheckIn(isValidEmail, journey)) {
            return CheckinStatus.HIDDEN;
        }

        // Outside the open window, the time status itself is returned and the later checks are
        // skipped.
        CheckinStatus status = CheckinHelper.getCheckStatusByTime(journey);
        if (status != CheckinStatus.OPEN) {
            return status;
        }

        // The first failing rule wins. A booking that breaks both the group size and the return
        // nation rule gets INVALID_GROUP.
        if (!CheckinHelper.isBookingAllowedByMaxPassengers(booking)) {
            return CheckinStatus.INVALID_GROUP;
        } else if (!CheckinHelper.isBookingAllowedByReturnNation(booking)) {
            return CheckinStatus.INVALID_RETURN_NATION;
        } else if (!CheckinHelper.isJourneyAllowedBySSR(journey)
                || CheckinHelper.isBookingContainOldSSRCodes(booking)) {
            return CheckinStatus.INVALID_SPECIAL;
        }

        // Index 0 reads the outbound result and every other index reads the inbound one. A null
        // value means no result yet, which shows as waiting.
        Boolean isICTSValid = journeyIndex == 0 ? activity.isOutboundICTSValid : activity.isInboundICTSValid;
        if (isICTSValid == null) {
            return CheckinStatus.ICTS_WAITING;
        }
        // Unboxing is safe here because null was handled above.
        return isICTSValid ? CheckinStatus.OPEN : CheckinStatus.INVALID_ICTS;
    }

    /**
     * Shows the passes saved for the journey's flight, or fetches them for its checked-in
     * passengers when none are saved.
     */
    private void showBoardingPasses(Booking booking, Journey journey) {
        final MMBActivity activity = (MMBActivity) getActivity();
        if (activity == null) return;

        // Saved passes are looked up by record locator plus the first segment's carrier code and
        // flight number.
        Segment segment = journey.Segments[0];
        List<BarCodedBoardingPass> passes = new TableBoardingPassHelper().getBoardingPassesForPNR(activity,
                booking.getRecordLocator(), segment.FlightDesignator_2.getCarrierCode(),
                segment.FlightDesignator_2.getFlightNumber());

        // A null result means no passes were saved, and only then are they fetched.
        if (passes != null) {
            activity.showBoardingPassFragment(passes);
        } else {
            // Only passengers already checked in on this journey are requested. The callback opens
            // the pass screen on the activity captured at click time.
            new GetBarCodedBoardingPassesTask(activity, getCheckedInPassengers(booking, journey), journey,
                    new GetBarCodedBoardingPassesTask.OnBoardingPassReceivedListener() {
                        @Override
                        public void onBoardingPassesReceived(List<BarCodedBoardingPass> barcodedBoardingPassList) {
                            activity.showBoardingPassFragment(barcodedBoardingPassList);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Returns a new list each call, in the booking's passenger order, and may be empty.
     */
    private static List<Passenger> getCheckedInPassengers(Booking booking, Journey journey) {
        List<Passenger> passengers = new ArrayList<Passenger>();
        for (Passenger passenger : booking.getPassengers()) {
            if (CheckinHelper.isPassengerCheckedIn(journey, passenger)) {
                passengers.add(passenger);
            }
        }
        return passengers;
    }

    private static boolean hasValidContactEmail(Booking booking) {
        // A null contact list counts as having no valid email.
        if (booking.getBookingContacts() != null) {
            for (BookingContact contact : booking.getBookingContacts()) {
                // The first contact whose address matches the platform email pattern is enough.
                // Contacts with no email and with a valid one give true.
                if (contact.getEmailAddress() != null
                        && Patterns.EMAIL_ADDRESS.matcher(contact.getEmailAddress()).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void cancelCheckInTasks() {
        // Only the tracked check-in panels are cancelled, so it is safe to call when the list is
        // empty.
        for (CheckInPanel panel : mCheckInPanels) {
            panel.cancelTask();
        }
    }
}
