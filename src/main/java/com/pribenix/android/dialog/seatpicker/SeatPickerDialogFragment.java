/*
 * Lets the user pick a seat for each passenger on one flight segment, then sends the picks when
 * the dialog closes. show() adds a new or reused instance under a fixed tag and hands it the
 * segment, the starting passenger and the reassignment listener. onCreate builds the per-passenger
 * maps, and onActivityCreated starts an availability fetch whose result, in OnSeatsRetrieved,
 * builds the price table, the SeatSelector view and the header. Seat clicks come back through
 * onSeatClicked, which updates mHeldSeats and the header, while the header arrows cycle
 * mCurrentPassenger. On dismissal, if anything changed, the held seats are written to the segment
 * and an AssignSeatsTask sends them.
 */
package com.pribenix.android.dialog.seatpicker;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.SeatGroupPassengerFee;
import com.pritarel.navitaire.booking.SeatInfo;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.booking.addons.AssignSeatsTask;
import com.pribenix.android.async.booking.addons.GetSeatAvailabilityTask;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dialog.BaseDialogFragment;
import com.pribenix.android.models.booking.LocSegment;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeatPickerDialogFragment extends BaseDialogFragment implements GetSeatAvailabilityTask.OnSeatAvailabilityReceived, SeatSelector.OnSeatClickedListener {

    private static final String TAG = "SeatPickerDialogFragment";

    private LocSegment mLocSegment;
    private AssignSeatsTask.OnSeatReassignedListener mOnSeatReassignedListener;
    private FragmentManager mFragmentManager;

    private int mCurrentPassenger;
    /**
     * Set true in onDismiss so that an availability response arriving after dismissal builds no
     * views.
     */
    public boolean mAborting = false;
    private View root;
    private View mProgressbar;
    private AnimationDrawable mFrameAnimation;
    private SeatPickerDialogFragment.OnPassengerChangedListener mOnPassengerChangedListener;
    private Map<Integer, Passenger> mPassengers; //passenger indexed by paxnum
    /**
     * createPaxList gives every passenger a key, and a null value means that passenger holds no
     * seat.
     */
    private Map<Integer, PaxSeat> mHeldSeats; //seat indexed by paxnum
    private SeatAvailabilityResponse mSeatAvailabilityResponse;
    private Map<Integer, Amount> mSeatPrices; //prices indexed by seat group
    private RelativeLayout mSeatPickerHeader;

    private SeatSelector mSeatSelector;

    /**
     * Set by selectSeat, unselectSeat and clearSeats; onDismiss sends seats only when it is true.
     */
    private boolean hasChanged = false;
    private TextView mBtnClear;

    public void show(FragmentManager manager, LocSegment segment, int currentPassenger,
                     AssignSeatsTask.OnSeatReassignedListener onSeatReassignedListener) {
        // This sets the segment on the receiving instance too, which need not be the fragment that
        // gets added below.
        mLocSegment = segment;
        SeatPickerDialogFragment fragment = (SeatPickerDialogFragment) manager.findFragmentByTag(TAG);
        FragmentTransaction ft = manager.beginTransaction();
        if (fragment == null) {
            fragment = new SeatPickerDialogFragment();
        } else {
            // A fragment already under TAG is removed and re-added in the same transaction, so no
            // second copy is added alongside it.
            ft.remove(fragment);
        }
        // This resets the flag on the fragment being added, which a previous dismissal may have set.
        fragment.mAborting = false;
        fragment.mLocSegment = segment;
        fragment.mCurrentPassenger = currentPassenger;
        fragment.mOnSeatReassignedListener = onSeatReassignedListener;
        fragment.mFragmentManager = manager;
        ft.add(fragment, TAG);
        // Allowing state loss lets the dialog be added even after the activity saved its state, at
        // the cost of that addition not being restored.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields come only from show(), not from the bundle, so an instance without a segment
        // builds no maps and onActivityCreated dismisses it.
        if (mLocSegment != null && mLocSegment.passengers != null) {
            mPassengers = new HashMap<Integer, Passenger>();
            for (Passenger p : mLocSegment.passengers) {
                mPassengers.put(p.getPassengerNumber(), p);
            }
            // mPassengers must be filled first, because createPaxList seeds one null entry per
            // passenger from it.
            mHeldSeats = createPaxList(mLocSegment.segment.PaxSeats);
            hasChanged = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.addons_dialog_seatpicker, container, false);
        mProgressbar = root.findViewById(R.id.loader_layout);
        // The progress view's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        mFrameAnimation = (AnimationDrawable) mProgressbar.findViewById(R.id.progress).getBackground();
        mBtnClear = (TextView) root.findViewById(R.id.dialog_button_seat_clear);
        mBtnClear.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSeats();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLocSegment != null) {
            showLoader();
            updateClearButtonVisibility();

            // The fetch runs on the thread pool and reports back through OnSeatsRetrieved,
            // registered on the next line.
            GetSeatAvailabilityTask task = new GetSeatAvailabilityTask((IFlowActivity) getActivity(), mLocSegment.segment);
            task.setOnSeatAvailabilityReceivedListener(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            dismissDialogFragment();
        }
    }

    private void updateClearButtonVisibility() {
        // Only the BOOKING flow may clear seats; the same check gates unselecting a held seat in
        // onSeatClicked.
        if (mLocSegment.flowType == FlowType.BOOKING) {
            mBtnClear.setVisibility(View.VISIBLE);
        } else {
            mBtnClear.setVisibility(View.GONE);
        }
    }

    public void showLoader() {
        // Posting to a Handler on the calling thread's looper defers showing the loader and
        // starting the animation until the current message finishes.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressbar.setVisibility(View.VISIBLE);
                mFrameAnimation.start();
            }
        });
    }

    /**
     * Each seat group's price is the sum of all its service charges, in the currency of the first
     * charge. A fee with an empty charge list gets an amount with no currency code.
     */
    private void initSeatSelection() {
        /* Loop through the seat prices and create a hashmap that allows us to contextually pull the correct price
         */
        mSeatPrices = new HashMap<Integer, Amount>();
        for (SeatGroupPassengerFee fee : mSeatAvailabilityResponse.getSeatGroupPassengerFees()) {
            BigDecimal sum = BookingCalculator.sumServiceCharges(fee.getPassengerFee().getServiceCharges());
            // The first charge supplies only the currency; e.g. charges of 5.00 and 2.50 in one
            // currency give 7.50 in that currency.
            BookingServiceCharge bsc = fee.getPassengerFee().getServiceCharges().isEmpty() ? null : fee.getPassengerFee().getServiceCharges().get(0);
            Amount amt = new Amount(sum, bsc != null ? bsc.CurrencyCode : null);
            mSeatPrices.put(fee.getSeatGroup(), amt);
        }
        // Without passengers or a segment only the price table is built, and no selector or header
        // exists.
        if (mPassengers != null && mLocSegment != null) {
            initSelector();

            // The route argument is the two station codes joined with no separator, departure
            // first.
            mSeatSelector.setSeatResponse(mSeatAvailabilityResponse,
                    mHeldSeats,
                    mPassengers.get(mCurrentPassenger),
                    mLocSegment.segment.DepartureStation + mLocSegment.segment.ArrivalStation,
                    mSeatPrices,
                    mLocSegment.carrier);

            addChildView(mSeatSelector);

            // With a single passenger no listener is made, so initHeader sets null click listeners
            // and the arrows do nothing.
            if (mPassengers.size() > 1) {
                mOnPassengerChangedListener = new OnPassengerChangedListener();
            }

            // The header is set up last because updateHeader needs mSeatSelector to resolve the
            // held seat and mSeatPrices to price it.
            initHeader();
        }
    }

    private void initSelector() {
        mSeatSelector = new SeatSelector(getActivity(), mLocSegment.flowType, mFragmentManager);
        mSeatSelector.setOnSeatClickedListener(this);
        mSeatSelector.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void initHeader() {
        mSeatPickerHeader = (RelativeLayout) root.findViewById(R.id.seat_picker_header);
        mSeatPickerHeader.findViewById(R.id.seat_previous_passenger).setOnClickListener(mOnPassengerChangedListener);
        mSeatPickerHeader.findViewById(R.id.seat_next_passenger).setOnClickListener(mOnPassengerChangedListener);
        updateHeader(getSeatForCurrentPassenger());
    }


    public void addChildView(SeatSelector view) {
        // ScrollView accepts only one direct child, so adding a second selector here throws
        // IllegalStateException.
        ScrollView parent = (ScrollView) root.findViewById(R.id.seat_picker_map_container);
        parent.addView(view);
    }

    @Override
    public void onSeatClicked(SeatInfo seat) {
        // No held seat: the click selects. Clicking the held seat unselects it only in the BOOKING
        // flow and otherwise does nothing. Clicking any other seat selects it; the MMB
        // reserved-for-PNR branch performs the same three steps as the branch after it.
        if (getSeatForCurrentPassenger() == null) {
            updateHeader(seat);
            selectSeat(seat);
            mSeatSelector.updateSelection(seat);

        } else {
            // Seats are matched by designator string, not by object identity.
            if (getSeatForCurrentPassenger().getSeatDesignator().equals(seat.getSeatDesignator())) {
                if (mLocSegment.flowType == FlowType.BOOKING) {
                    unselectSeat();
                    updateHeader(null);
                    mSeatSelector.updateSelection(null);
                }
            } else {
                if (mLocSegment.flowType == FlowType.MMB && seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.ReservedForPNR.name())) {
                    updateHeader(seat);
                    selectSeat(seat);
                    mSeatSelector.updateSelection(seat);
                } else {
                    updateHeader(seat);
                    selectSeat(seat);
                    mSeatSelector.updateSelection(seat);
                }
            }
        }

    }

    /**
     * Example: passengers 0, 1 and 2 with one PaxSeat for passenger 1 give {0: null, 1: seat, 2:
     * null}. A PaxSeat whose passenger number is not in mPassengers still gets its own key, and a
     * null array throws NullPointerException in the loop.
     */
    public HashMap<Integer, PaxSeat> createPaxList(PaxSeat[] initialIn) {
        HashMap<Integer, PaxSeat> out = new HashMap<Integer, PaxSeat>();
        for (Passenger p : mPassengers.values()) {
            out.put(p.getPassengerNumber(), null);
        }
        for (PaxSeat pax : initialIn) {
            out.put(pax.getPassengerNumber(), pax);
        }
        return out;
    }

    public void clearSeats() {
        // The header exists only after seats have loaded, so clearing before that does nothing.
        if (mSeatPickerHeader != null) {
            Iterator<Integer> nameIterator = mHeldSeats.keySet().iterator();
            while (nameIterator.hasNext()) {
                // Replacing values of existing keys is not a structural change, so writing through
                // the key iterator raises no ConcurrentModificationException.
                mHeldSeats.put(nameIterator.next(), null);
            }
            mSeatSelector.clearSeats();
            updateHeader(null);
            hasChanged = true;
        }
    }

    public void unselectSeat() {
        // The key stays with a null value so the passenger is still counted by createPaxList-based
        // logic and skipped in onDismiss.
        mHeldSeats.put(mCurrentPassenger, null);
        hasChanged = true;
    }

    public void selectSeat(SeatInfo seat) {
        // A new PaxSeat replaces any seat the current passenger held, carrying the segment's
        // stations so it can be sent as is.
        PaxSeat out = new PaxSeat();
        out.setUnitDesignator(seat.getSeatDesignator());
        out.setPassengerNumber(mCurrentPassenger);
        out.setCompartmentDesignator(seat.getCompartmentDesignator());
        out.setArrivalStation(mLocSegment.segment.ArrivalStation);
        out.setDepartureStation(mLocSegment.segment.DepartureStation);
        mHeldSeats.put(mCurrentPassenger, out);
        hasChanged = true;
    }

    public void switchToPassenger() {
        updateHeader(getSeatForCurrentPassenger());
        // The selector is told which passenger is now active so its own selection state follows
        // mCurrentPassenger.
        mSeatSelector.passengerSwitch(mCurrentPassenger, mPassengers.get(mCurrentPassenger));
    }

    public void updateHeader(SeatInfo selected) {
        TextView text = (TextView) mSeatPickerHeader.findViewById(R.id.seat_picker_name);
        TextView picked = (TextView) mSeatPickerHeader.findViewById(R.id.seat_picker_picked_text);

        // The name shown is the passenger's first name entry, so each passenger needs at least one
        // name.
        text.setText(mPassengers.get(mCurrentPassenger).getNames().get(0).getFirstName() + " " + mPassengers.get(mCurrentPassenger).getNames().get(0).getLastName());

        setSelectedText(picked, selected);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Flags are raised first so a pending availability callback and the selector stop their
        // work.
        mAborting = true;
        if (mSeatSelector != null) {
            mSeatSelector.quitting = true;
        }

        if (hasChanged) {
            List<PaxSeat> changedSeats = new ArrayList<>();
            // Null entries are dropped, e.g. three passengers with one cleared seat send two
            // PaxSeats.
            for (PaxSeat seat : mHeldSeats.values()) {
                if (seat != null) {
                    changedSeats.add(seat);
                }
            }
            mLocSegment.changedPaxSeats = changedSeats;

            // The changed seats are stored on the segment even when the activity is gone or
            // finishing; only the assignment call is skipped.
            if (getActivity() != null && !getActivity().isFinishing()) {
                AssignSeatsTask task = new AssignSeatsTask((IFlowActivity) getActivity(), mLocSegment, mOnSeatReassignedListener);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void OnSeatsRetrieved(SeatAvailabilityResponse seatAvailabilityResponse) {
        // The loader is stopped whether or not the dialog is aborting or the response is null.
        mProgressbar.setVisibility(View.GONE);
        mFrameAnimation.stop();
        if (!mAborting) {
            mSeatAvailabilityResponse = seatAvailabilityResponse;
            if (mSeatAvailabilityResponse != null) {
                initSeatSelection();
                // The nav header can be attached only after initSeatSelection has created
                // mSeatSelector.
                mSeatSelector.setNavHeader((SeatPickerNavHeader) root.findViewById(R.id.seatpicker_navheader));
            }
        }
    }

    /**
     * Sets the text for the seat picker seat to-be-paid based on the seat info object
     *
     * @param selected
     */
    public void setSelectedText(TextView in, SeatInfo selected) {
        // A seat group of -1 shows the no-seat text; any other group is priced from mSeatPrices
        // and shown after the seat designator, joined by " - ".
        if (mSeatSelector.getSeatGroup(selected) == -1) {
            in.setText(getString(R.string.v000_text_no_assigned_seat));
        } else {
            Amount clicked = mSeatPrices.get(selected.getSeatGroup());
            in.setText(getString(R.string.v000_text_seat_x, selected.getSeatDesignator()) + " - " + BookingHelper.getFormattedPrice(clicked));
        }
    }

    public SeatInfo getSeatForCurrentPassenger() {
        // A missing PaxSeat and a null or empty designator all lead to a null result, meaning no
        // seat is held.
        String seatId = "";
        if (mHeldSeats.get(mCurrentPassenger) != null) {
            seatId = mHeldSeats.get(mCurrentPassenger).getUnitDesignator();
        }

        if (seatId != null && !seatId.equals("")) {
            return mSeatSelector.getSeatByDesignator(seatId);
        }
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.v004_text_seat_selection);
    }

    /**
     * Cycles mCurrentPassenger through mPassengers' keys in the map's iteration order, wrapping at
     * both ends; e.g. keys 0, 1, 2 at index 2 go next to index 0, and from index 0 go previous to
     * index 2.
     */
    class OnPassengerChangedListener implements android.view.View.OnClickListener {
        private int mIndex;
        private int mTotal;

        public OnPassengerChangedListener() {
            mTotal = mPassengers.size();
            int i = 0;
            // If mCurrentPassenger is not a key, mIndex stays 0 and the first arrow click moves
            // relative to the first key.
            for (Iterator<Integer> pointer = mPassengers.keySet().iterator(); pointer.hasNext(); i++) {
                if (pointer.next().equals(mCurrentPassenger)) {
                    mIndex = i;
                    break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The key list is rebuilt on each click; its order matches the constructor's only
            // while mPassengers is unchanged.
            List<Integer> list = new ArrayList<Integer>(mPassengers.keySet());
            if (v.getId() == R.id.seat_next_passenger) {
                if (++mIndex >= mTotal) {
                    mIndex = 0;
                }
                mCurrentPassenger = list.get(mIndex);
            } else if (v.getId() == R.id.seat_previous_passenger) {
                if (--mIndex < 0) {
                    mIndex = mTotal - 1;
                }
                mCurrentPassenger = list.get(mIndex);
            }
            // Any other clicked view leaves the passenger unchanged but still refreshes header and
            // selector.
            switchToPassenger();
        }
    }
}
