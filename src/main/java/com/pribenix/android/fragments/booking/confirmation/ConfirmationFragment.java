/*
 * Builds the itinerary screen shown after a booking. The view is inflated empty, and a message
 * posted to the main thread fills it in later from the booking. The sections go in a fixed order:
 * reference rows, one section per flight leg with its passengers, insurance, and an expandable
 * receipt; then the button bar is shown. Cart totals and line items come from a ShoppingCartHelper
 * created on the first fill. Every insert helper inflates through the inflater saved in
 * onCreateView, so none of them can run before the view exists. The buttons save to the calendar
 * or gallery, email the itinerary in the background, or restart the booking flow in the parent
 * fragment.
 */
package com.pribenix.android.fragments.booking.confirmation;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Leg;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.myflights.EmailItineraryTask;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.helper.confirmation.ConfirmationHelper;
import com.pribenix.android.booking.helper.general.PassengerFeeHelper;
import com.pribenix.android.booking.helper.payment.BookingPaymentHelper;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dao.FeeDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.webdialog.WebViewDialogFragment;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.helpers.Helpers;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.models.cart.CartItem;
import com.pribenix.android.models.json.Fee;
import com.pribenix.android.widgets.receiptexpandlayout.ReceiptSectionExpandLayout;

import java.util.Date;

/**
 * Implements OnClickListener so that all four itinerary buttons share one switch on the view id in
 * onClick.
 */
public class ConfirmationFragment extends BaseFragment implements View.OnClickListener {

    /* Models */
    protected Booking mBooking;
    /**
     * Null until the first populateView, then reused by every later fill and by all receipt code.
     */
    protected ShoppingCartHelper mCartHelper;

    /* UI and resources */
    private LinearLayout mContainer;
    /**
     * Set visible at the end of populateView and not changed anywhere else here.
     */
    private View mButtonsContainer;
    protected View mBtnDone;
    /**
     * Saved in onCreateView. Every insert helper inflates through it, so they depend on the view
     * having been created first.
     */
    private LayoutInflater mInflater;

    /**
     * The booking is kept only in a field, not in the arguments bundle. Whenever it is null,
     * populateView adds nothing and the buttons stay untouched.
     */
    public static ConfirmationFragment newInstance(Booking booking) {
        ConfirmationFragment instance = new ConfirmationFragment();
        instance.mBooking = booking;
        return instance;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v015_text_itinerary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        View view = mInflater.inflate(R.layout.fragment_confirmation, container, false);

        mContainer = (LinearLayout) view.findViewById(R.id.confirmation_content_container);

        // Posting runs populateView on a later pass of the main loop, after onCreateView has
        // returned the view. That is why populateView checks the activity again: the fragment may
        // have left by then.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                populateView();
            }

        });

        /* Buttons container (including Done button) */
        mButtonsContainer = view.findViewById(R.id.itinerary_buttons_container);

        /* Find and assign button actions */
        // Save to calendar
        view.findViewById(R.id.btn_save_to_calendar).setOnClickListener(this);
        // Save PNG to gallery
        view.findViewById(R.id.btn_save_to_gallery).setOnClickListener(this);

        // Email itinerary
        view.findViewById(R.id.btn_email_pdf_itinerary).setOnClickListener(this);

        /* Find and assign Done button */
        mBtnDone = view.findViewById(R.id.btn_itinerary_done);
        // Done goes through onClick to buttonDoneClicked. Both that method and this field are
        // protected, so a subclass can change what Done does.
        mBtnDone.setOnClickListener(this);

        return view;
    }
    
    /**
     * Expects the parent fragment to be a flow fragment. If there is no parent, or it is another
     * type, the cast or the call throws. The exception is only printed, so the tap does nothing.
     */
    protected void buttonDoneClicked() {
    	try {
        	((BaseFlowFragment) getParentFragment()).restartFlow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Proceeds to populate UI with values
     */
    public void populateView() {
        // Skips the whole fill when there is no booking or the activity is gone or finishing.
        // mContainer is not cleared here, so a second successful call appends a second copy of
        // every section.
        if (mBooking != null && getActivity() != null && !getActivity().isFinishing() ) {
            /* Set up */
            if (mCartHelper == null) {
                // The cart helper needs the activity's booking session, so the hosting activity
                // must implement IFlowActivity or this cast throws.
                mCartHelper = new ShoppingCartHelper(mBooking, ((IFlowActivity) getActivity()).getBookingSession(),
                        true);
            }

            /* Insert itinerary fields */
            this.popReference();
            // Each pop method appends to the end of mContainer, so the order of these calls is the
            // order of the sections on screen.
            this.popPassenger();
            this.popInsurancePolicy();
            this.popReceipt();

            /* Show the container for buttons */
            mButtonsContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Infates a section header TextView and appends it to the fragment's root container
     * 
     * @param title
     *            Title of the section
     */
    private void insertSectionTitle(String title) {
        // Inflating against mContainer with attachToRoot false gives the title the container's
        // layout params without attaching it. addView then puts it at the end.
        TextView sectionTitle = (TextView) mInflater.inflate(R.layout.confirmation_section_title, mContainer, false);
        sectionTitle.setText(title);
        mContainer.addView(sectionTitle);
    }

    /**
     * Infates a section container LinearLayout and appends it to the fragment's root container
     * 
     * @return The section container View
     */
    private ViewGroup insertSectionContainer() {
        // Returned after it is attached, so callers fill a container that is already on screen.
        LinearLayout sectionContainer = (LinearLayout) mInflater.inflate(R.layout.confirmation_section_container,
                mContainer, false);
        mContainer.addView(sectionContainer);
        return sectionContainer;
    }

    /**
     * Infates a row with supplied parameters and appends it to the specified parent
     * 
     * @param parent
     *            The parent ViewGroup to attach to
     * @param leftText
     *            The text to set on the left TextView
     * @param rightText
     *            The text to set on the right TextView
     */
    private void insertSectionRow(ViewGroup parent, String leftText, String rightText) {
        // The row takes its layout params from mContainer but is added to the given parent, which
        // here is a section container.
        ViewGroup sectionRow = (LinearLayout) mInflater.inflate(R.layout.confirmation_section_row, mContainer, false);
        ((TextView) sectionRow.findViewById(R.id.confirmation_row_left)).setText(leftText);
        ((TextView) sectionRow.findViewById(R.id.confirmation_row_right)).setText(rightText);
        parent.addView(sectionRow);
    }

    /**
     * Builds the payment time limit panel. The hold time from BookingPaymentHelper is made into a
     * string by concatenating it with an empty string before it goes into the text. Its button
     * opens a web page in a dialog.
     */
    private void insertSectionAXSConfirmation(ViewGroup parent) {
        ViewGroup sectionRow = (LinearLayout) mInflater.inflate(R.layout.layout_confirmation_axs_panel, mContainer,
                false);
        ((TextView) sectionRow.findViewById(R.id.input_info_header_desc_axs))
                .setText(getString(R.string.v010_text_axs_payment_time_limit,
                        BookingPaymentHelper.getAXSHoldTime(mBooking) + ""));

        ((TextView) sectionRow.findViewById(R.id.btn_axs_find_neareast))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WebViewDialogFragment.show(getActivity().getSupportFragmentManager(),
                                "http://www.axs.com.sg/axsStation_locations.php",
                                getString(R.string.v000_button_title_find_nearest_axs), false, false, false);
                    }
                });
        parent.addView(sectionRow);
    }

    private void insertSubRow(ViewGroup parent, String leftText, String rightText) {
        ViewGroup subRow = (LinearLayout) mInflater.inflate(R.layout.confirmation_subrow, mContainer, false);
        ((TextView) subRow.findViewById(R.id.confirmation_subrow_left)).setText(leftText);
        ((TextView) subRow.findViewById(R.id.confirmation_subrow_right)).setText(rightText);
        parent.addView(subRow);
    }

    /**
     * Inflates the business logic and appends the Reference row(s) to mContainer
     */
    private void popReference() {

        // All reference rows share one section container. The payment panel, when present, is
        // added to that same container below the date row.
        ViewGroup sectionContainer = insertSectionContainer();
        insertSectionRow(sectionContainer, getString(R.string.v023_text_booking_reference),
                mBooking.getRecordLocator());
        insertSectionRow(sectionContainer, getString(R.string.v023_text_reservation_status), mBooking.getBookingInfo()
                .getBookingStatus());
        insertSectionRow(sectionContainer, getString(R.string.v023_text_booking_date),
                DateTimeHelper.dateToMMMddyyyy(mBooking.getBookingInfo().getBookingDate()));
        
        // The payment panel appears when at least one passenger fee in the booking has the fee
        // code checked here. With no such fee, the section ends after the booking date.
        if(PassengerFeeHelper.getAllPassengerFeesByCode(mBooking, "AXSF").size() > 0) {
        	insertSectionAXSConfirmation(sectionContainer);	
        }
        
    }

    /**
     * Inflates the business logic and appends the Passenger Details 'Section' to mContainer
     */
    private void popPassenger() {

        // Adds one titled section per leg in journey, segment and leg order. For example, a return
        // trip of two one-leg segments gives two sections. Inside each leg, every passenger in the
        // booking gets a row, with seats listed before service requests.
        for (Journey journey : mBooking.getJourneys()) {
            for (Segment segment : journey.Segments) {

                for (Leg leg : segment.Legs) {

                    // The section title uses station names looked up by code, while the leg card
                    // below shows the raw station codes.
                    insertSectionTitle(StationDAO.getName(leg.getDepartureStation()) + " - " + StationDAO.getName(leg.getArrivalStation()));

                    LinearLayout legContainer = (LinearLayout) mInflater.inflate(R.layout.confirmation_leg, mContainer,
                            false);

                    ((TextView) legContainer.findViewById(R.id.confirmation_from_to)).setText(leg
                            .getDepartureStation() + " - " + leg.getArrivalStation());
                    ((TextView) legContainer.findViewById(R.id.confirmation_flight)).setText(leg
                            .getFlightDesignator().getCarrierCode() + leg.getFlightDesignator().getFlightNumber());

                    ((TextView) legContainer.findViewById(R.id.confirmation_departure_date)).setText(DateTimeHelper
                            .dateToEEEMMMddyyyy(leg.getSTD()));
                    ((TextView) legContainer.findViewById(R.id.confirmation_flight_time))
                            .setText(createTimeString(leg.getSTD(), leg.getSTA()));

                    // Search passengers
                    for (Passenger p : mBooking.getPassengers()) {

                        // Only the first name entry of each passenger is used. A passenger with an
                        // empty names list would throw here.
                        String sName = p.getNames().get(0).getFirstName() + " "
                                + p.getNames().get(0).getLastName();
                        // Collects one line per seat or service. A newline goes before every entry
                        // except the first, so a seat plus two services give three lines.
                        StringBuilder sbAddon = new StringBuilder("");
			// Gets SSR (Seats) of passenger
                        if (segment.PaxSeats != null) {
                            // Seats are kept per segment and matched only by passenger number. On
                            // a segment with several legs, every leg therefore lists all of that
                            // passenger's seats in the segment.
                            for (PaxSeat ps : segment.PaxSeats) {

                                if (ps.getPassengerNumber() == p.getPassengerNumber().intValue()) {
                                    // Seat entries without a unit designator add nothing.
                                    if (ps.getUnitDesignator() != null) {
                                        if (!sbAddon.toString().equals("")) {
                                            sbAddon.append("\n");
                                        }
                                        sbAddon.append(getString(R.string.v000_overview_seat_x, ps.getUnitDesignator()));
                                    }
                                }
                            }
                        }

                        // Gets SSR of pax
                        if (segment.PaxSSRs != null) {
                            for (PaxSSR ssr : segment.PaxSSRs) {
                                // Both numbers are unboxed, so values are compared rather than
                                // object identity. A request counts for this leg when its stations
                                // match the leg's, or when they match the whole segment's. A
                                // segment-wide request therefore appears under every leg of that
                                // segment.
                                if (ssr.getPassengerNumber().intValue() == p.getPassengerNumber().intValue()) {
                                    // Make sure SSR is for the leg or the segment - compare stations
                                    if ((ssr.getArrivalStation().equals(leg.getArrivalStation()) && ssr
                                            .getDepartureStation().equals(leg.getDepartureStation()))
                                            || (segment.DepartureStation.equals(ssr.getDepartureStation()) && segment.ArrivalStation
                                                    .equals(ssr.getArrivalStation()))) {
                                        if (!sbAddon.toString().equals("")) {
                                            sbAddon.append("\n");
                                        }
                                        // The display name is looked up in AddonDAO by the request
                                        // code.
                                        sbAddon.append(AddonDAO.getNameByCode(ssr.getSSRCode()));
                                    }
                                }
                            }
                        }

                        // Show a placeholder if the passenger has no addons
                        if (sbAddon.length() == 0) {
                            sbAddon.append(getString(R.string.v000_overview_no_addons));
                        }

                        LinearLayout passengerContainer = (LinearLayout) mInflater.inflate(
                                R.layout.confirmation_passenger, legContainer, false);
                        ((TextView) passengerContainer.findViewById(R.id.confirmation_passenger_name)).setText(sName);
                        ((TextView) passengerContainer.findViewById(R.id.confirmation_passenger_addons))
                                .setText(sbAddon.toString());
                        // A divider goes before each passenger, including the first, so it also
                        // separates the first passenger from the flight details above.
                        legContainer.addView(mInflater.inflate(R.layout.include_divider_horizontal, legContainer, false));
                        legContainer.addView(passengerContainer);
                    }

                    // The leg card is attached only after all its passenger rows have been added.
                    mContainer.addView(legContainer);
                }
            }
        }
    }

    /**
     * Inflates the business logic and appends the Insurance Policy Number row to mContainer
     */
    private void popInsurancePolicy() {
        // Needs both the fee and the policy number. A fee without a policy number drops this
        // section, yet the insurance line can still appear in the receipt's add-ons.
        if (mCartHelper.insuranceFee != null && mCartHelper.insurancePolicyNumber != null) {
            insertSectionTitle(getString(R.string.v000_text_insurance));
            insertSectionRow(insertSectionContainer(), getString(R.string.v010_text_insurance_policy_number),
                    mCartHelper.insurancePolicyNumber);
        }
    }

    private void insertReceiptSectionRow(ViewGroup parent, String leftText, String rightText) {
        // Unlike the other row helpers, this one inflates against and adds to the same parent.
        ViewGroup sectionRow = (ViewGroup) mInflater.inflate(R.layout.receipt_section_title, parent, false);
        ((TextView) sectionRow.findViewById(R.id.receipt_section_label)).setText(leftText);
        ((TextView) sectionRow.findViewById(R.id.receipt_section_price)).setText(rightText);
        parent.addView(sectionRow);
    }

    /**
     * Inflates the business logic and appends the Receipt section to the root container view.
     */
    private void popReceipt() {

        // Receipt title and container
        insertSectionTitle(getString(R.string.v000_text_receipt));
        // Every receipt section goes into this one container, in this order: fares, add-ons, taxes
        // and fees, discounts, grand total. Each optional section is left out when its total is
        // null.
        LinearLayout receiptContainer = (LinearLayout) mInflater.inflate(R.layout.receipt_section_container,
                mContainer, false);
        mContainer.addView(receiptContainer);

        // Total section
        ReceiptSectionExpandLayout totalExpandView = insertExpandableSectionRow(receiptContainer);
        // The first section's heading amount is only the outbound fare plus the return fare, as
        // summed by the cart helper. Its details list whichever of the two fares are present.
        Amount totalAmount = mCartHelper.sumTwoAmounts(mCartHelper.departureFare, mCartHelper.returnFare);
        totalExpandView
                .updateTitleLayout(getString(R.string.v000_text_receipt_total), getPriceTextFromAmount(totalAmount));

        // Outbound fare
        if (mCartHelper.departureFare != null) {
            totalExpandView.insertDetailsItemLayout(getString(R.string.v000_text_receipt_outbound_fare),
                    getPriceTextFromAmount(mCartHelper.departureFare));
        }
        // Return fare
        if (mCartHelper.returnFare != null) {
            totalExpandView.insertDetailsItemLayout(getString(R.string.v000_text_receipt_return_fare),
                    getPriceTextFromAmount(mCartHelper.returnFare));
        }

        // Addons section
        if (mCartHelper.totalAddons != null) {
            // Add-on details list the insurance fee first, then one line per cart item. Seat fees
            // share a generic seat title; other items are named from their code through AddonDAO.
            ReceiptSectionExpandLayout addonsExpandView = insertExpandableSectionRow(receiptContainer);
            addonsExpandView.updateTitleLayout(getString(R.string.v000_overview_addons),
                    getPriceTextFromAmount(mCartHelper.totalAddons));

            // Insurance
            if (mCartHelper.insuranceFee != null) {
                addonsExpandView.insertDetailsItemLayout(getString(R.string.v000_text_insurance),
                        getPriceTextFromAmount(mCartHelper.insuranceFee));
            }

            // Addons
            if (mCartHelper.addons != null) {
                for (CartItem addon : mCartHelper.addons) {
                    String title = addon.isSeatFee ? getString(R.string.v010_text_seat) : AddonDAO.getNameByCode(addon.code);
                    // The count and title are combined into a label by ShoppingCartHelper.
                    addonsExpandView.insertDetailsItemLayout(getLabelTextFromAmount(addon.count, title),
                            getPriceTextFromAmount(addon.amount));
                }
            }
        }

        // Taxes and fees
        if (mCartHelper.totalFeesAndTaxes != null) {
            ReceiptSectionExpandLayout taxesExpandView = insertExpandableSectionRow(receiptContainer);
            // Root fee/tax row
            taxesExpandView.updateTitleLayout(getString(R.string.v011_text_taxes_and_fees),
                    getPriceTextFromAmount(mCartHelper.totalFeesAndTaxes));
            // Details items
            for (CartItem feeTax : mCartHelper.feesTaxes) {
            	// feesTaxes is looped over without a null check, so it must be non-null whenever
            	// totalFeesAndTaxes is. The title stays as the raw fee code when FeeDAO has no fee
            	// for it.
            	String title = feeTax.code;
            	Fee itemFee = FeeDAO.getFee(feeTax.code);
            	if(itemFee != null){
            		title = FeeDAO.getName(itemFee);
            	}
            	
                taxesExpandView.insertDetailsItemLayout(getLabelTextFromAmount(feeTax.count, title),
                        getPriceTextFromAmount(feeTax.amount));
            }
        }

        // Discounts
        if (mCartHelper.totalDiscounts != null) {
            ReceiptSectionExpandLayout discountsExpandView = insertExpandableSectionRow(receiptContainer);

            // Discounts are formatted by BookingHelper directly, the same call
            // getPriceTextFromAmount makes. Detail labels use the raw discount code, and discounts
            // must be non-null whenever totalDiscounts is.
            String priceText = BookingHelper.getFormattedPrice(mCartHelper.totalDiscounts);
            discountsExpandView.updateTitleLayout(getString(R.string.v000_overview_discounts), priceText);

            for (CartItem discount : mCartHelper.discounts) {
                priceText = BookingHelper.getFormattedPrice(discount.amount);
                discountsExpandView.insertDetailsItemLayout(getLabelTextFromAmount(discount.count, discount.code),
                        priceText);
            }
        }

        // Grand total (default section row)
        if (mCartHelper.total != null) {
            // The grand total is a plain row rather than an expandable section, so it has no
            // details.
            insertReceiptSectionRow(receiptContainer, getString(R.string.v000_overview_total),
                    BookingHelper.getFormattedPrice(mCartHelper.total));
        }

    }

    /**
     * @param parent
     *            The parent view to append the expandable view to
     * @return New expandable view (already appended to the specifed parent view)
     */
    private ReceiptSectionExpandLayout insertExpandableSectionRow(ViewGroup parent) {
        ReceiptSectionExpandLayout rsrTotal;

        // Built in code with the container's context and appended at the end, so the order of
        // calls decides the order of the receipt sections.
        rsrTotal = new ReceiptSectionExpandLayout(parent.getContext());
        parent.addView(rsrTotal);

        return rsrTotal;
    }

    /**
     * Builds the label text for an item from its count and title
     * 
     * @param count
     *            Value of the item count variable in your item
     * @param title
     *            The title of the item
     * @return The composite string to set on the label TextView
     */
    private String getLabelTextFromAmount(int count, String title) {
    	return ShoppingCartHelper.getLabelTextFromAmount(count, title);
    }
     
    /**
     * Takes an Amount instance and returns a currency-interpolated string
     * 
     * @param amount
     *            The Amount instance to format
     * @return The formatted price string
     */
    private String getPriceTextFromAmount(Amount amount) {
        return BookingHelper.getFormattedPrice(amount);
    }

    public String createTimeString(Date std, Date sta) {
        // Joins the formatted departure and arrival times with a dash, giving a time range for the
        // leg card.
        return DateTimeHelper.dateToHHmm(std) + " - " + DateTimeHelper.dateToHHmm(sta);
    }

    /*
     * #################### IMPLEMENTATIONS ####################
     */

    /* On click listener interface */
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Views other than the four buttons fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_save_to_calendar:
                new ConfirmationHelper().saveItineraryToCalendar(mBooking, getActivity());
                break;

            case R.id.btn_save_to_gallery:
                if (mBooking != null) {
                    // Renders only the content container into the saved image, under the name
                    // given here, and only when a booking exists.
                    new ConfirmationHelper().saveViewToGallery(mContainer, "Itinerary");
                }
                break;

            case R.id.btn_email_pdf_itinerary:
                sendItnerary(true);
                break;

            case R.id.btn_itinerary_done:
                buttonDoneClicked();
                break;
        }
    }

    /**
     * Runs only when there is a booking and a network connection; otherwise the tap has no effect.
     * The task runs on the shared thread pool, so it can overlap other async work, and it reports
     * back through the listener.
     */
    private void sendItnerary(final boolean withErrorHandle) {

        if (mBooking != null && Helpers.isNetworkAvailable()) {
            new EmailItineraryTask((IFlowActivity) getActivity(), mBooking.getRecordLocator(),
                    new EmailItineraryTask.EmailItineraryListener() {
                        public void onEmailItineraryError() {

                        };

                        @Override
                        public void onEmailItineraryComplete() {
                            // The confirmation dialog appears only if the activity is still alive
                            // when the task finishes and the caller asked for messages. The only
                            // caller shown passes true.
                            if (getActivity() != null && !getActivity().isFinishing() && withErrorHandle) {
                                new TigerAlertDialog(getActivity(), getString(R.string.v000_text_application_title),
                                        getString(R.string.v015_text_itinerary_sent), null).show();
                            }
                        };
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

	@Override
	public int getGAScreenName() {
		// Returns a string resource id used as this screen's analytics name.
		return R.string.ga_orderconfirmationfragment;
	}
}
