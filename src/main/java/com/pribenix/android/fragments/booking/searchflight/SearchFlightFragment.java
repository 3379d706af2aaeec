/*
 * Runs the flight search step of a booking flow. The user picks departure and arrival stations, a
 * departure date and an optional return date, and adult, child and infant counts, may enter a
 * promo code, and then starts a search. Every selection is written into one SearchFlightForm,
 * which the search task receives and which is saved to preferences just before the search so a
 * later visit can restore it. onCreateView inflates and wires the controls; onViewCreated creates
 * the form and fills it, from the arguments when they name a departure station and otherwise from
 * the saved form. Picker dialogs report back through the station and date callbacks, tagged with
 * the REQ_ codes, and the number pickers keep the passenger limits consistent on each user change.
 */
package com.pribenix.android.fragments.booking.searchflight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.booking.searchflight.SearchFlightTask;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.helper.searchflight.BookingSearchFlightHelper;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DisabledRoutesDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.calendarpicker.CalendarFragmentDialog;
import com.pribenix.android.dialog.inputdialog.InputDialogFragment;
import com.pribenix.android.dialog.stationpicker.StationDialogFragment;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.fragments.browser.BrowserFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.json.Station;
import com.pribenix.android.utils.fonts.TypefaceSpan;
import com.pribenix.android.widgets.booking.BookingControls;
import com.pribenix.android.widgets.expandablelayout.ExpandableLinearLayout;
import com.pribenix.android.widgets.imageview.CheckableImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implement Search Flight booking step
 */

public class SearchFlightFragment extends BaseBookingStepFragment
        implements NumberPicker.OnValueChangeListener, CalendarFragmentDialog.OnDateSelectedListener,
        StationDialogFragment.OnStationSelectedListener, ExpandableLinearLayout.OnExpandAnimationEndListener{

    public static final String TAG = "SearchFlightFragment";
    private ScrollView mScrollView;
    private TextView mTxtDepartureStation;
    private TextView mTxtArrivalStation;
    private View mSwapButton;
    private TextView mTxtDepartureDate;
    private TextView mTxtReturnDate;
    private LinearLayout mRowRetDate;
    private TextView mTxtAdultsAmount;
    private TextView mTxtChildrenAmount;
    private TextView mTxtInfantsAmount;
    /**
     * Its checked state mirrors mForm.isRoundTrip; any change to it must be followed by
     * setRoundTripValue or updateRoundTripView so the form and the return-date row agree.
     */
    private CheckableImageView mChbRoundTrip;
    /**
     * Holds the three number pickers; tapping the passenger summary expands or collapses it, and
     * once it has expanded the scroll view is animated down.
     */
    private ExpandableLinearLayout mNumberPickerLayout;
    private LinearLayout passengerAmountLayout;

    private BookingControls mControls;
    /**
     * Last search started, kept so onPause can cancel it while it is still running.
     */
    private SearchFlightTask mTask;
    private ObjectAnimator mScrollToBottomAnimator;

    /**
     * Passenger limits: adults plus children may not exceed MAX_TOTAL_AMOUNT, and infants are also
     * held to one per adult. Because adults never exceed nine, the infant cap of nine never binds.
     * The children cap of 8 leaves room for the minimum of one adult.
     */
    private final static int MAX_TOTAL_AMOUNT = 9;
    private final static int MAX_ADT_AMOUNT = 9;
    private final static int MAX_CHD_AMOUNT = 8;
    private final static int MAX_INF_AMOUNT = 9;


    private NumberPicker mNumPickerAdults;
    private NumberPicker mNumPickerChildren;
    private NumberPicker mNumPickerInfants;
    /**
     * Collects every selection; it is created in onViewCreated, so every setter below must run
     * after that.
     */
    private SearchFlightForm mForm;

    /**
     * Request codes given to the station and calendar dialogs and handed back in onStationSelected
     * and onDateSelected, telling which field a result belongs to.
     */
    public static final int REQ_DEP_STATION = 1001;
    public static final int REQ_ARR_STATION = 1002;
    public static final int REQ_DEP_DATE = 1003;
    public static final int REQ_ARR_DATE = 1004;


    /**
     * Inflates the layout and wires every control, but sets no values, since the form does not
     * exist until onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.booking_fragment_search_flight, container, false);

        mScrollView = (ScrollView) v.findViewById(R.id.searchFlight_scrollView);

        initStationPicker(v);
        initDatePicker(v);
        initPassengerPickers(v);
        initLinks(v);
        initBookingControls(v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before fillTheForm because every setter it calls writes into mForm; a fresh
        // form is made each time the view is created and is then refilled from the arguments or
        // from preferences.
        mForm = new SearchFlightForm();

        // set up elements
        fillTheForm();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Both station rows and the swap button send their clicks to onSingleClick through this
     * fragment as listener.
     */
    private void initStationPicker(View v){
        RelativeLayout rowDepStation = (RelativeLayout) v.findViewById(R.id.row_departure_station);
        RelativeLayout rowArrStation = (RelativeLayout) v.findViewById(R.id.row_arrival_station);

        rowDepStation.setOnClickListener(this);
        rowArrStation.setOnClickListener(this);

        mTxtDepartureStation = (TextView) v.findViewById(R.id.txt_departure_airport);
        mTxtArrivalStation = (TextView) v.findViewById(R.id.txt_arrival_airport);

        mSwapButton = v.findViewById(R.id.btn_swap);
        mSwapButton.setOnClickListener(this);
    }

    private void initDatePicker(View v){
        LinearLayout rowDepDate = (LinearLayout) v.findViewById(R.id.row_departure_date);
        mRowRetDate = (LinearLayout) v.findViewById(R.id.row_return_date);

        rowDepDate.setOnClickListener(this);
        mRowRetDate.setOnClickListener(this);

        mTxtDepartureDate = (TextView) v.findViewById(R.id.txt_departure_date);
        mTxtReturnDate = (TextView) v.findViewById(R.id.txt_return_date);

        mChbRoundTrip = (CheckableImageView) v.findViewById(R.id.chb_roundtrip);
        // default - round trip
        mChbRoundTrip.setChecked(true);

        // Tapping the label toggles the checkbox and then calls setRoundTripValue, so
        // mForm.isRoundTrip and the return row follow the new state.
        View chbLabel = v.findViewById(R.id.chb_roundtripbox);

        chbLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChbRoundTrip.toggle();
                setRoundTripValue(mChbRoundTrip.isChecked());
            }
        });

        //enlarge the checkbox hit area
        enlargeHitArea(mChbRoundTrip);
    }

    /**
     * The work is posted to the parent so it runs after layout, when getHitRect reports the view's
     * real bounds. The hit rectangle grows by 60 pixels above and below, 20 to the left and 25 to
     * the right. For example, bounds of left 100, top 200, right 140, bottom 240 become 80, 140,
     * 165, 300. A parent holds only one TouchDelegate, so this replaces any delegate already set
     * on it.
     */
    private void enlargeHitArea(final View v){
        final View parent = (View)v.getParent();

        parent.post(new Runnable(){
            @Override
            public void run() {
                Rect bounds = new Rect();
                v.getHitRect(bounds);

                bounds.top -= 60;
                bounds.left -= 20;
                bounds.bottom += 60;
                bounds.right += 25;

                parent.setTouchDelegate(new TouchDelegate(bounds, v));
            }
        });
    }

    /**
     * Turning round trip off also clears the stored return date and its text, so a one-way search
     * carries no stale return. The row stays clickable at half opacity, and tapping it turns round
     * trip back on through the row_return_date click.
     */
    private void setRoundTripValue(boolean value){
            mForm.isRoundTrip = value;
        if (!value) {
            mForm.returnDate = 0;
            mTxtReturnDate.setText("");
            mRowRetDate.setAlpha(0.5f);
        } else {
            mRowRetDate.setAlpha(1f);
        }
    }

    /**
     * Adults start at 1 with a range of 1 to 9, children at 0 with 0 to 8, and infants at 0 with 0
     * to 1, the infant maximum matching the single default adult. Wrapping is off so each wheel
     * stops at its limits instead of jumping from the maximum back to the minimum.
     */
    private void initPassengerPickers(View v){
        // Passenger amount indicators
        passengerAmountLayout = (LinearLayout) v.findViewById(R.id.passengerAmountLayout);
        passengerAmountLayout.setOnClickListener(this);

        mNumberPickerLayout = (ExpandableLinearLayout) v.findViewById(R.id.numberPickerLayout);
        mNumberPickerLayout.setOnExpandAnimationEndListener(this);
        mNumberPickerLayout.setScrollView(mScrollView);

        mTxtAdultsAmount = (TextView)v.findViewById(R.id.adultsAmount);
        mTxtChildrenAmount = (TextView)v.findViewById(R.id.childrenAmount);
        mTxtInfantsAmount = (TextView)v.findViewById(R.id.infantsAmount);
        // Adults start highlighted because their count starts at 1.
        mTxtAdultsAmount.setSelected(true);


        // set up the number pickers
        // Adults picker
        mNumPickerAdults = (NumberPicker) v.findViewById(R.id.numberPickerAdults);
        mNumPickerAdults.setMinValue(1);
        mNumPickerAdults.setMaxValue(MAX_ADT_AMOUNT);
        mNumPickerAdults.setWrapSelectorWheel(false);
        mNumPickerAdults.setOnValueChangedListener(this);
        mNumPickerAdults.setValue(1);

        // Children picker
        mNumPickerChildren = (NumberPicker) v.findViewById(R.id.numberPickerChildren);
        mNumPickerChildren.setMinValue(0);
        mNumPickerChildren.setMaxValue(MAX_CHD_AMOUNT);
        mNumPickerChildren.setWrapSelectorWheel(false);
        mNumPickerChildren.setOnValueChangedListener(this);

        // Infants picker
        mNumPickerInfants = (NumberPicker) v.findViewById(R.id.numberPickerInfants);
        mNumPickerInfants.setMinValue(0);
        mNumPickerInfants.setMaxValue(1);
        mNumPickerInfants.setWrapSelectorWheel(false);
        mNumPickerInfants.setOnValueChangedListener(this);
    }

    /**
     * Both info links open localized HTML pages from onSingleClick; the underline flag is ORed
     * into the existing paint flags so the other flags are kept.
     */
    public void initLinks(View v){
        TextView txtLink = (TextView) v.findViewById(R.id.info_children_infants);
        txtLink.setOnClickListener(this);
        txtLink.setPaintFlags(txtLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txtLink = (TextView) v.findViewById(R.id.info_special_needs);
        txtLink.setOnClickListener(this);
        txtLink.setPaintFlags(txtLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The previous button is reused to enter a promo code and the next button starts the search;
     * both report to onSingleClick.
     */
    private void initBookingControls(View v) {
        mControls = (BookingControls) v.findViewById(R.id.booking_controls);
        mControls.setPrevText(R.string.search_flight_promo_code);
        mControls.setNextText(R.string.v000_button_title_search);
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }


    /**
     * Only changes the user makes on a wheel reach this method; programmatic setValue calls do
     * not, so the values clamped here do not start a second round. After each case, the three
     * picker values are copied into the form.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        switch (picker.getId()) {
            case R.id.numberPickerAdults: {
                // Adult Pax selected has changed.

                //update adult amount on screen
                mTxtAdultsAmount.setText("x " + newVal);
                mTxtAdultsAmount.setSelected(newVal > 0);

                //max children
                int currChdCount;
                // Children may take whatever seats the adults leave of the nine. With adults at
                // least 1, nine minus adults is at most 8, so the limit works out to nine minus
                // adults. For example, 4 adults leave a children range of 0 to 5, and a child
                // count of 7 is pulled down to 5.
                currChdCount = (MAX_TOTAL_AMOUNT - newVal) > MAX_CHD_AMOUNT ? MAX_TOTAL_AMOUNT : (MAX_TOTAL_AMOUNT - newVal);
                mNumPickerChildren.setMaxValue(MAX_TOTAL_AMOUNT - newVal);
                if (mNumPickerChildren.getValue() > currChdCount) {
                    mNumPickerChildren.setValue(MAX_TOTAL_AMOUNT - newVal);
                } else if (newVal == 0 && mNumPickerChildren.getValue() == 0) {
                    mNumPickerChildren.setValue(1);
                    mTxtChildrenAmount.setText("x 1");
                    mTxtChildrenAmount.setSelected(true);
                }
                // Changing a picker's range can re-enable wrapping, so wrapping is switched off
                // again after each range change.
                mNumPickerChildren.setWrapSelectorWheel(false);

                //max infants
                int currInfCount = newVal > MAX_INF_AMOUNT ? MAX_INF_AMOUNT : newVal;
                mNumPickerInfants.setMaxValue(currInfCount);
                if (mNumPickerInfants.getValue() > currInfCount) {
                    mNumPickerInfants.setValue(currInfCount);
                    mTxtInfantsAmount.setText("x " + newVal);
                    mTxtInfantsAmount.setSelected(newVal > 0);
                }
                mNumPickerInfants.setWrapSelectorWheel(false);
                break;
            }
            // The adult maximum shrinks to the seats the children leave. For example, 3 children
            // allow at most 6 adults, and 7 adults are pulled down to 6.
            case R.id.numberPickerChildren: {
                //update children amount on screen
                mTxtChildrenAmount.setText("x " + newVal);
                mTxtChildrenAmount.setSelected(newVal > 0);

                int newMaxAdt = MAX_TOTAL_AMOUNT - newVal;
                mNumPickerAdults.setMaxValue(newMaxAdt);
                if (mNumPickerAdults.getValue() > newMaxAdt) {
                    mNumPickerAdults.setValue(newMaxAdt);
                } else if (newVal == 0 && mNumPickerAdults.getValue() == 0) {
                    mNumPickerAdults.setValue(1);
                    mTxtAdultsAmount.setText("x 1");
                    mTxtAdultsAmount.setSelected(true);

                    //max infants
                    int currInfCount = 1;
                    mNumPickerInfants.setMaxValue(currInfCount);
                }
                mNumPickerAdults.setWrapSelectorWheel(false);
                break;
            }
            // Infant limits are adjusted from the adults case, so only the label changes here.
            case R.id.numberPickerInfants:
                //update infant amount on screen
                mTxtInfantsAmount.setText("x " + newVal);
                mTxtInfantsAmount.setSelected(newVal > 0);
                break;


        }
        // Runs after every case so the form matches the three pickers, including any values
        // clamped above.
        setPassengersAmounts();
    }

    /**
     * Allows up to one infant per adult, as onValueChange does; it does not fire for counts set
     * from arguments or a saved form, so those paths call this after setting the adults.
     */
    private void limitInfantsToAdults(int adults) {
        // For example, 3 adults give an infant range of 0 to 3; a count above 9 would be held at
        // 9.
        mNumPickerInfants.setMaxValue(adults > MAX_INF_AMOUNT ? MAX_INF_AMOUNT : adults);
        mNumPickerInfants.setWrapSelectorWheel(false);
    }

    /**
     * The pickers hold the counts; the form only copies them here and is never read back into the
     * pickers.
     */
    private void setPassengersAmounts(){
        mForm.numAdults = mNumPickerAdults.getValue();
        mForm.numChildren = mNumPickerChildren.getValue();
        mForm.numInfants = mNumPickerInfants.getValue();
    }

    /**
     * Slides the two station labels along shallow arcs towards each other's position before
     * swapping their contents. endX is the horizontal distance between the labels' on-screen x
     * positions. Each label covers half of that distance in a first 300 ms step and the rest in a
     * second step, offset 12 pixels at the midpoint. For example, with the departure label at x 40
     * and the arrival label at x 240, endX is 200 and middleX is 100.
     */
    private void swapStationsAnimations(){
        int leftLocation[] = new int[2];
        mTxtDepartureStation.getLocationOnScreen(leftLocation);
        int beginX = leftLocation[0];

        mTxtArrivalStation.getLocationOnScreen(leftLocation);
        int rightLocation = leftLocation[0];
        int endX = rightLocation - beginX;
        int middleX = (endX / 2);

        // Arrival label: left to the midpoint and 12 pixels down, then on to the departure
        // position at its original height.
        final TranslateAnimation rightOut = new TranslateAnimation(0, -middleX, 0, 12);
        rightOut.setInterpolator(new LinearInterpolator());
        rightOut.setDuration(300);

        final TranslateAnimation rightIn = new TranslateAnimation(-middleX, -endX, 12, 0);
        rightIn.setInterpolator(new LinearInterpolator());
        rightIn.setDuration(300);

        rightOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining starts the second half only when the first half has ended.
                mTxtArrivalStation.startAnimation(rightIn);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rightIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // These animations do not fill after, so each label snaps back to its own place
                // when its motion ends. Swapping the texts at that moment makes the labels look as
                // if they traded places. The swap button, disabled on tap, is re-enabled only now,
                // so a second swap cannot start mid-animation.
                switchStations();
                mSwapButton.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Departure label mirrors the arrival one: right to the midpoint and 12 pixels up, then on
        // to the arrival position.
        final TranslateAnimation leftOut = new TranslateAnimation(0, middleX, 0, -12);
        leftOut.setInterpolator(new LinearInterpolator());
        leftOut.setDuration(300);

        final TranslateAnimation leftIn = new TranslateAnimation(middleX, endX, -12, 0);
        leftIn.setInterpolator(new LinearInterpolator());
        leftIn.setDuration(300);

        leftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mTxtDepartureStation.startAnimation(leftIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both chains start together with equal durations, so only the arrival chain's end
        // triggers the swap.
        mTxtArrivalStation.startAnimation(rightOut);
        mTxtDepartureStation.startAnimation(leftOut);
    }

    /**
     * Exchanges the two codes in the form and then reapplies what depends on them. Resident
     * country and currency are taken from the new departure, and the promo button is rechecked for
     * the reversed route, which can be disabled even when the original route was not.
     */
    private void switchStations(){
        // Both values are station codes.
        String oldDeparture = mForm.depStation;
        String oldArrival = mForm.arrStation;

        mForm.depStation = oldArrival;
        mForm.arrStation = oldDeparture;

        setCurrencyAndResidentCountry(mForm.depStation);

        updateStationText(oldDeparture, mTxtArrivalStation);
        updateStationText(oldArrival, mTxtDepartureStation);

        validatePromoCodeAvailability();
    }

    private void updateStationText(String value, TextView txtView){
        // Skips when the fragment is detached or its activity is finishing, because the spans need
        // the activity and its resources. The label has two lines: the code at 1.5 times size in
        // the default text color and the heavier font, then the station name from StationDAO at
        // 0.8 times size in the lighter font.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() && (value != null) && (txtView != null)) {
            Spannable string = new SpannableString(value);
            string.setSpan(new RelativeSizeSpan(1.5f), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TypefaceSpan fontSpan = new TypefaceSpan(getActivity(), "museosansrounded700.ttf");
            string.setSpan(fontSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtView.setText(string);
            txtView.append("\n");
            value = StationDAO.getName(value);
            string = new SpannableString(value);
            string.setSpan(new RelativeSizeSpan(0.8f), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fontSpan = new TypefaceSpan(getActivity(), "museosansrounded500.ttf");
            string.setSpan(fontSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtView.append(string);
        }
    }

    /**
     * Resident country and currency both follow the departure station's country. If the station or
     * its country code cannot be found, the form keeps its previous values, and a country without
     * a currency falls back to SGD. validate treats a missing currency like a missing departure.
     */
    private void setCurrencyAndResidentCountry(String stationCode){
        if (stationCode != null) {

            Station depStation = StationDAO.getStation(stationCode);

            if (depStation != null && depStation.countryCode != null) {

                Country country = CountryDAO.getCountry(depStation.countryCode);

                mForm.residentCountry = depStation.countryCode;
                if (country.currency!= null) {
                    mForm.currencyCode = country.currency;
                } else {
                    mForm.currencyCode = "SGD"; // fallback currency
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Cancels, with interruption, a search that is still pending or running, so its result
        // does not arrive after the fragment has left the screen; a finished task is left alone.
        if(mTask != null){
            if (mTask.getStatus() != AsyncTask.Status.FINISHED)
                mTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Selections are saved and isDomestic is set before the task is created, because the task
     * receives this same form object.
     */
    private void searchFlights(){
        saveCurrentSelections();
        mTask = new SearchFlightTask(getFlowFragment(), mForm);
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives clicks from every control registered with this fragment as listener and dispatches
     * on the view id.
     */
    @Override
    public void onSingleClick(View v){
        switch (v.getId()) {
            case R.id.btn_previous:{
                // The promo dialog opens with the current code, and its result goes through
                // setPromoCode so the form and the button label change together.
                InputDialogFragment.newInstance(getFragmentManager(),
                        getString(R.string.search_flight_promo_code), "", getString(R.string.search_flight_promo_code),
                        mForm.promoCode, new InputDialogFragment.InputDialogResultListener() {

                            @Override
                            public void onDialogResult(String data) {
                                setPromoCode(data);

                            }
                        });
                break;
            }
            case R.id.btn_next:{
                // A search starts only when validate passes; otherwise validate has already shown
                // the first error.
                if (validate()){
                    searchFlights();
                }
                break;
            }
            case R.id.row_departure_station: {
                Bundle args = new Bundle();
                if(mForm.depStation != null)
                    args.putString("selectedStation", mForm.depStation);

                // The application's location is passed along with the current selection.
                args.putParcelable("location", ((TigerApplication)getActivity().getApplicationContext()).getLocation());
                StationDialogFragment.show(args,
                        getFragmentManager(), SearchFlightFragment.this, REQ_DEP_STATION);
                break;
            }
            case R.id.row_arrival_station:{
                // The arrival picker needs a departure to start from, so this tap does nothing
                // until one is chosen; the departure goes in as fromStationCode.
                if(mForm.depStation != null){
                    Bundle args = new Bundle();
                    args.putString("fromStationCode", mForm.depStation);

                    if(mForm.arrStation != null)
                        args.putString("selectedStation", mForm.arrStation);
                    StationDialogFragment.show(args,
                            getFragmentManager(), SearchFlightFragment.this, REQ_ARR_STATION);
                }
                break;
            }
            case R.id.btn_swap:{
                // Stays disabled until the swap animation finishes and switchStations has run.
                mSwapButton.setEnabled(false);
                swapStationsAnimations();
                break;
            }
            case R.id.row_departure_date: {
                Bundle args = new Bundle();
                // The calendar opens on the current departure if one is set.
                if (mForm.depDate != 0)
                    args.putLong("calendarDate", mForm.depDate);
                CalendarFragmentDialog.show(getFragmentManager(), SearchFlightFragment.this, REQ_DEP_DATE, args);
                break;
            }
            case R.id.row_return_date:{
                Bundle args = new Bundle();
                // The return calendar cannot go before the departure, and it opens on the current
                // return or, if there is none, on the departure. Without a departure it opens on
                // the stored return, which may be 0.
                if(mForm.depDate != 0){
                    args.putLong("calendarMinDate", mForm.depDate);
                    if(mForm.returnDate != 0)
                        args.putLong("calendarDate", mForm.returnDate);
                    else{
                        long departureDate = mForm.depDate;
                        args.putLong("calendarDate", departureDate);
                    }

                } else {
                    long returnDate = mForm.returnDate;
                    args.putLong("calendarDate", returnDate);
                }

                CalendarFragmentDialog.show(getFragmentManager(), SearchFlightFragment.this, REQ_ARR_DATE, args);
                // Choosing a return date implies a round trip, so a one-way search is switched
                // back. The form and row are updated first, then the checkbox, which was unchecked
                // and so becomes checked.
                if (!mForm.isRoundTrip) {
                    setRoundTripValue(true);
                    mChbRoundTrip.toggle();
                }
                break;
            }
            case R.id.passengerAmountLayout:{
                // Visibility decides the direction: GONE means collapsed, so the pickers expand;
                // any other state collapses them.
                if(mNumberPickerLayout.getVisibility() == View.GONE){
                    mNumberPickerLayout.expand();
                }else{
                    mNumberPickerLayout.collapse();
                }
                break;
            }
            case R.id.info_children_infants:{
               // The page name gets a language-specific ending from Helpers so the localized copy
               // opens.
               BrowserFragment.showBrowser(getActivity(), "html/childrenAndInfants"+ Helpers.getFileLanguageFileEnding() +".html", true, true);
                break;
            }
            case R.id.info_special_needs:{
                BrowserFragment.showBrowser(getActivity(), "html/specialAssistanceNeeds"+ Helpers.getFileLanguageFileEnding() +".html", true, true);
                break;
            }
        }
    }

    /**
     * Routes the picked station to the field named by the request code; other codes are ignored.
     */
    @Override
    public void onStationSelected(Station station, int requestCode) {
        switch (requestCode) {
            case REQ_DEP_STATION: {
                setDepartureStation(station);
                break;
            }
            case REQ_ARR_STATION: {
                setArrivalStation(station);
                break;
            }
        }
    }

    /**
     * A null station, such as a code the DAO cannot resolve, leaves everything unchanged. Picking
     * a different departure clears the arrival, since the old arrival was chosen for the old
     * origin; picking the same one keeps it. Currency and resident country follow the new
     * departure.
     */
    private void setDepartureStation(Station station){
        if (station != null) {
            if(mForm.depStation != null){
                if(!mForm.depStation.equals(station.code))
                    setArrivalStation(null);
            }
            mForm.depStation = station.code;
            setCurrencyAndResidentCountry(mForm.depStation);
            if (mForm.depStation != null) {
                updateStationText(mForm.depStation, mTxtDepartureStation);
            } else {
                mTxtDepartureStation.setText("");
            }
        }
    }

    /**
     * The swap button is shown only while an arrival is set, because a swap needs both ends. Promo
     * availability is rechecked only when there is a full route.
     */
    private void setArrivalStation(Station station){
        if (station != null) {
            mForm.arrStation = station.code;
            mSwapButton.setVisibility(View.VISIBLE);
        } else {
            mForm.arrStation = null;
            mSwapButton.setVisibility(View.GONE);
        }
        if (mForm.arrStation != null) {
            updateStationText(mForm.arrStation, mTxtArrivalStation);
            validatePromoCodeAvailability();
        } else {
            mTxtArrivalStation.setText("");
        }
    }

    /**
     * Requests other than the two date codes are ignored.
     */
    @Override
    public void onDateSelected(Date date, int requestCode) {
        switch (requestCode) {
            case REQ_DEP_DATE: {
                setDepartureDate(date);
                break;
            }
            case REQ_ARR_DATE: {
                setReturnDate(date);
                break;
            }
        }
    }

    /**
     * A missing date, or one before the present instant, becomes the present instant in UTC, so
     * even a calendar day at midnight today becomes now. If the return is earlier than the new
     * departure, a round trip moves it to three days later at the same time of day, and a one-way
     * trip clears it. An unset return is 0, so a round trip's first departure always gets that
     * three-day default.
     */
    private void setDepartureDate(Date date){
        Date nowDate = Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime();
        if ((date == null) || date.before(nowDate)) {
            date = nowDate;
        }
        mForm.depDate = date.getTime();

        updateDateText(date, mTxtDepartureDate);

        if ((mForm.depDate != 0) && (mForm.returnDate < mForm.depDate)) {
            if (mForm.isRoundTrip){
                Calendar c = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                c.setTime(date);
                c.add(Calendar.DAY_OF_MONTH, 3);
                setReturnDate(c.getTime());
            } else {
                mForm.returnDate = 0;
            }
        }
    }

    /**
     * Null clears both the stored value and the label. No ordering check against the departure is
     * made here; the calendar's minimum date covers the dialog path.
     */
    private void setReturnDate(Date date){
        if (date != null) {
            mForm.returnDate = date.getTime();
        } else {
            mForm.returnDate = 0;
        }
        updateDateText(date, mTxtReturnDate);
    }

    /**
     * Formats the date with the helper in the yellow color and the heavier font; null empties the
     * label.
     */
    private void updateDateText(Date date, TextView txtView){
        if (date != null) {
            String value = DateTimeHelper.dateToEEEMMMddyyyy(date);
            Spannable string = new SpannableString(value);
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tiger_yellow)), 0,
                    value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TypefaceSpan fontSpan = new TypefaceSpan(getActivity(), "museosansrounded700.ttf");
            string.setSpan(fontSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtView.setText(string);
        } else {
            txtView.setText("");
        }
    }

    /**
     * Both branches store the given value, so an empty or null result clears the code; the button
     * shows the code itself or, when it is empty, the default promo label.
     */
    private void setPromoCode(String promoCode) {
        if (!TextUtils.isEmpty(promoCode)) {
            mForm.promoCode = promoCode;
            mControls.setPrevText(promoCode);
        } else {
            mForm.promoCode = promoCode;
            mControls.setPrevText(R.string.search_flight_promo_code);

        }
    }

    /**
     * Checks in a fixed order and reports only the first problem: departure and currency, arrival,
     * departure date, return date for round trips, then at least one adult or child. For example,
     * a form with both stations but no departure date shows only the departure-date error.
     */
    private boolean validate() {
        boolean isValid = false;
        if ((mForm.depStation == null) || (mForm.currencyCode == null)) {
            showErrorDialog(getString(R.string.v001_text_no_departure_airport_selected));
        } else if (mForm.arrStation == null) {
            showErrorDialog(getString(R.string.v000_invalid_arrival_station));
        } else if (mForm.depDate == 0) {
            showErrorDialog(getString(R.string.v000_invalid_departure_date));
        } else if (mForm.isRoundTrip && mForm.returnDate == 0) {
            showErrorDialog(getString(R.string.v000_invalid_return_date));
        } else if ((mForm.numAdults == 0) && (mForm.numChildren == 0)) {
            showErrorDialog(getString(R.string.v000_invalid_min_passenger_count));
        } else {
            isValid = true;
        }
        return isValid;
    }

    protected void showErrorDialog(String msg) {
        new TigerAlertDialog(getActivity(), getString(R.string.v000_text_invalid_input), msg, null).show();
    }

    /**
     * Posted so the scroll starts after the expanded layout has been measured. The animator moves
     * scrollY towards the scroll view's bottom edge over 600 ms, and ScrollView keeps the position
     * within its content, so the scroll ends at the end of the content with the pickers in view.
     * The scroll bar is hidden while the animation runs.
     */
    @Override
    public void onExpandAnimationEnd() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollToBottomAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY", mScrollView.getBottom());
                mScrollToBottomAnimator.setDuration(600);
                mScrollToBottomAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mScrollView.setVerticalScrollBarEnabled(true);
                    }
                });
                mScrollToBottomAnimator.start();
            }
        });
    }

    /**
     * Arguments that name a departure station take priority; without that key the saved form is
     * used. Each value goes through the same setter a user choice would, so derived state such as
     * currency and the default return date is applied. The arguments are cleared at the end, so
     * the next time the view is created the saved form is loaded instead.
     */
    private void fillTheForm(){
        Bundle args = getArguments();
        if (args != null && args.containsKey("depstation")){
            if (args.containsKey("depstation")){
                Station station = StationDAO.getStation(args.getString("depstation"));
                setDepartureStation(station);
            }
            if (args.containsKey("arrstation")){
                Station station = StationDAO.getStation(args.getString("arrstation"));
                setArrivalStation(station);
            }
            if (args.containsKey("depdate")){
                long depTime = args. getLong("depdate");
                Date depDate =  new Date(depTime);
                setDepartureDate(depDate);
            }
            if (args.containsKey("returndate")){
                long retTime = args.getLong("returndate");
                Date retDate =  new Date(retTime);
                setReturnDate(retDate);
            }
            // An explicit false unchecks the box and clears the return; otherwise the screen stays
            // a round trip.
            if (args.containsKey("roundtrip")){
                if (!args.getBoolean("roundtrip")){
                    mChbRoundTrip.setChecked(false);
                    setRoundTripValue(mChbRoundTrip.isChecked());
                }else{
                    updateRoundTripView(true);
                }
            }else {
                updateRoundTripView(true);
            }
            // setValue does not call onValueChange, so the infant limit and the label are applied
            // here by hand. Each picker holds a value to its current range, so infants set
            // afterwards cannot exceed the adults.
            if (args.containsKey("numadults")){
                int adults = args.getInt("numadults");
                mNumPickerAdults.setValue(adults);
                limitInfantsToAdults(adults);
                mTxtAdultsAmount.setText("x " + adults);
                mTxtAdultsAmount.setSelected(true);
            }
            if (args.containsKey("numchildren")){
                int children = args.getInt("numchildren");
                mNumPickerChildren.setValue(children);
                mTxtChildrenAmount.setText("x " + children);
                mTxtChildrenAmount.setSelected(true);
            }
            if (args.containsKey("numinfants")){
                int infants = args.getInt("numinfants");
                mNumPickerInfants.setValue(infants);
                mTxtInfantsAmount.setText("x " + infants);
                mTxtInfantsAmount.setSelected(true);
            }
            // Copies the picker values, possibly held to their ranges, into the form.
            setPassengersAmounts();
            if (args.containsKey("promocode")){
                setPromoCode(args.getString("promocode"));
            }
            getArguments().clear();
        }else{
            fillFromSavedData();
        }
    }

    /**
     * Builds a key of the departure code, a hyphen and the arrival code (codes X and Y give X-Y)
     * and looks it up in the disabled route list. On a disabled route the promo button is hidden
     * and disabled, and any entered code is dropped from the form; on any other route the button
     * comes back.
     */
    private void validatePromoCodeAvailability() {
        String routekey = mForm.depStation + "-" + mForm.arrStation;
        List<String> disabledRoutes = DisabledRoutesDAO.getDisabledRoutes();
        if(disabledRoutes != null && disabledRoutes.contains(routekey)) {
            mControls.setPrevEnabled(false);
            mControls.setPrevVisible(false);

            mForm.promoCode = null;
        } else {
            mControls.setPrevEnabled(true);
            mControls.setPrevVisible(true);
        }
    }

    /**
     * Replays a saved form through the setters. A saved return that is earlier than the saved
     * departure on a round trip is moved to three days after that departure, and the saved or
     * moved return then replaces whatever setDepartureDate chose. Passenger counts are restored
     * only when positive, so a zero leaves the picker default. With nothing saved, the screen
     * starts as a round trip.
     */
    private void fillFromSavedData(){
        SearchFlightForm form = SearchFlightForm.readFromPreferences();
        if (form != null) {

            if (!TextUtils.isEmpty(form.depStation)) {
                Station station = StationDAO.getStation(form.depStation);
                setDepartureStation(station);
            }
            if (!TextUtils.isEmpty(form.arrStation)) {
                Station station = StationDAO.getStation(form.arrStation);
                setArrivalStation(station);
            }
            if (form.depDate!= 0){
                Date date = new Date(form.depDate);
                setDepartureDate(date);
            }
            if (form.returnDate != 0){
                if ((form.returnDate < form.depDate) && form.isRoundTrip){
                    Calendar c = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                    c.setTimeInMillis(form.depDate);
                    c.add(Calendar.DAY_OF_MONTH, 3);
                    form.returnDate = c.getTime().getTime();
                }
                Date date = new Date(form.returnDate);
                setReturnDate(date);
            }

            updateRoundTripView(form.isRoundTrip);

            if (form.numAdults > 0){
                mNumPickerAdults.setValue(form.numAdults);
                limitInfantsToAdults(form.numAdults);
                mTxtAdultsAmount.setText("x " + form.numAdults);
                mTxtAdultsAmount.setSelected(true);
            }

            if (form.numChildren > 0){
                mNumPickerChildren.setValue(form.numChildren);
                mTxtChildrenAmount.setText("x " + form.numChildren);
                mTxtChildrenAmount.setSelected(true);
            }

            if (form.numInfants > 0){
                mNumPickerInfants.setValue(form.numInfants);
                mTxtInfantsAmount.setText("x " + form.numInfants);
                mTxtInfantsAmount.setSelected(true);
            }

            setPassengersAmounts();

        } else {
            updateRoundTripView(true);
        }
    }

    /**
     * isDomestic is set after saving, from the helper's reading of the finished form.
     */
    private void saveCurrentSelections() {
        mForm.saveToPreferences();

        mForm.isDomestic = BookingSearchFlightHelper.isDomestic(mForm);
    }

    /**
     * setRoundTripValue runs only when the checkbox differs from the wanted state, and on false it
     * also clears the return date. When the checkbox already matches, only the form flag is set,
     * so a restored return date is kept. The checkbox starts checked in initDatePicker, so a saved
     * round trip takes the second path.
     */
    private void updateRoundTripView(boolean isChecked) {
        if (mChbRoundTrip.isChecked() != isChecked) {
            mChbRoundTrip.setChecked(isChecked);
            setRoundTripValue(mChbRoundTrip.isChecked());
        } else {
            mForm.isRoundTrip = isChecked;
        }
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v000_text_search_flight);
    }

    /**
     * Returns a string resource id, not the resolved string.
     */
    @Override
    public int getGAScreenName() {
        return R.string.ga_searchflightfragment;
    }
}
