/*
 * Builds and animates a slide-down cart panel. The panel lists each flight leg of a booking with
 * its passengers and their seats and add-ons, then collapsible price sections and fare totals. A
 * caller passes a ShoppingCartHelper to updateBooking, which stores the helper and its booking and
 * rebuilds the whole panel through initLayout. All totals and line items are read from fields on
 * that helper. toggle and hide set a shown flag and start a slide animation, and the shared
 * animation listener sets the panel and overlay visibility from that flag once the animation ends.
 * Tapping a section title expands or collapses that section's details list.
 */
package com.pribenix.android.fragments.booking.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dao.FeeDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.models.cart.CartItem;
import com.pribenix.android.models.json.Addon;
import com.pribenix.android.models.json.Fee;

import java.util.Date;
import java.util.List;

/**
 * Slide-down shopping cart showing the booking's legs, passengers and price breakdown
 */
public class CartFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {
    public final String TAG = "ShoppingCart";

    /**
     * Booking taken from the cart helper; initLayout reads its journeys and passengers, and builds
     * nothing while it is null.
     */
    private Booking mBooking;
    private RelativeLayout mSlideBox;
    private RelativeLayout mOverlay;
    private LinearLayout mContainer;
    /**
     * Whether the cart should end up visible. toggle and hide set it before starting an animation,
     * and onAnimationEnd reads it to pick the final visibility.
     */
    private boolean mShown;
    private Animation mSlideDown;
    private Animation mSlideUp;
    /**
     * Inflater saved in onCreateView and reused by initLayout and the section builders, so those
     * need the view to have been created first.
     */
    private LayoutInflater mInflater;
    private ShoppingCartHelper mCartHelper;
    /**
     * Section views built by initLayout and read by onClick to expand or collapse a section; they
     * are null until initLayout first builds the matching section.
     */
    private ViewGroup feesTaxesDetails, discountDetails, addonsDetails;
    private ImageView feesTaxesArrow, discountArrow, addonsArrow;
    private View feesTaxesTitle, discountTitle, addonsTitle;
    private View root;

    public CartFragment() {
        mShown = false;
    }

    /**
     * Ignores the call unless the fragment is attached to an activity and the helper carries a
     * booking. In that case the current panel and stored helper stay as they were.
     */
    public void updateBooking(ShoppingCartHelper cartHelper) {
        if (getActivity() != null && cartHelper != null && cartHelper.getBooking() != null) {
            this.mCartHelper = cartHelper;
            this.mBooking = cartHelper.getBooking();
            initLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both animations use this fragment as their listener, so onAnimationEnd runs after either
        // one and must decide from mShown which state to apply.
        mSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
        mSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_top);
        mSlideUp.setAnimationListener(this);
        mSlideDown.setAnimationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is added by the fragment
        // machinery.
        root = inflater.inflate(R.layout.cart_layout, container, false);
        mSlideBox = (RelativeLayout) root.findViewById(R.id.cart_slide_box);
        mOverlay = (RelativeLayout) root.findViewById(R.id.cart_overlay);
        mContainer = (LinearLayout) root.findViewById(R.id.cart_inner_container);

        mInflater = inflater;

        // Tapping the overlay outside the panel closes the cart, and the activity's options menu
        // is invalidated so it is rebuilt after the cart closes.
        mOverlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hide();
                getActivity().invalidateOptionsMenu();
            }
        });

        return root;
    }

    /**
     * Flips mShown and starts the matching slide, then returns the new state; for example, a
     * hidden cart becomes shown, slides down and returns true. The visibility change waits for
     * onAnimationEnd.
     */
    public boolean toggle() {
        if (!mShown) {
            mShown = true;
            mSlideBox.startAnimation(mSlideDown);
        } else {
            mShown = false;
            mSlideBox.startAnimation(mSlideUp);
        }

        return mShown;
    }

    /**
     * Always slides up and marks the cart hidden, even if it is already hidden.
     */
    public void hide() {
        mShown = false;
        mSlideBox.startAnimation(mSlideUp);
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Applies the end state: visible after a slide down, invisible after a slide up. INVISIBLE
        // keeps the views in the layout, unlike GONE, which would remove them.
        if (mShown) {
            mSlideBox.setVisibility(View.VISIBLE);
            mOverlay.setVisibility(View.VISIBLE);
        } else {
            mSlideBox.setVisibility(View.INVISIBLE);
            mOverlay.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Joins the two dateToHHmm results with " - " between them for the leg row's time text.
     */
    public String createTimeString(Date departure, Date arrival) {
        return DateTimeHelper.dateToHHmm(departure) + " - " + DateTimeHelper.dateToHHmm(arrival);
    }

    public boolean isCartShown() {
        return mShown;
    }

    /**
     * Removes every child of the inner container so a rebuild starts empty; mContainer is only set
     * once onCreateView has run.
     */
    public void clearCartView() {
        mContainer.removeAllViewsInLayout();
    }

    /**
     * Rebuilds the panel from scratch. It adds one block per leg of every segment of every
     * journey, each with a row per passenger. After the legs come fees and taxes, add-ons,
     * discounts, outbound and return fares and the balance due, in that order, all read from
     * mCartHelper.
     */
    public void initLayout() {

        clearCartView();

        // Checked after clearing, so a detached fragment or a missing booking leaves an empty
        // panel.
        if (getActivity() == null || mBooking == null) {
            return;
        }

        // False only while the first journey is drawn; it is set after each journey, so every leg
        // of the second and later journeys gets the return plane icon.
        boolean returnFlight = false;

        List<Journey> journeys = mBooking.getJourneys();

        for (Journey journey : journeys) {

            for (Segment segment : journey.Segments) {
                for (Leg leg : segment.Legs) {

                    // Insert out/return leg
                    LinearLayout wrapper = (LinearLayout) mInflater.inflate(R.layout.cart_leg_item, mContainer, false);

                    TextView from_to = (TextView) wrapper.findViewById(R.id.cart_from_to);
                    from_to.setText(StationDAO.getName(leg.getDepartureStation()) + " - " + StationDAO.getName(leg.getArrivalStation()));

                    TextView flight_number = (TextView) wrapper.findViewById(R.id.cart_flight_number);
                    // Carrier code and flight number are joined with no separator.
                    flight_number.setText(leg.getFlightDesignator().getCarrierCode() + leg.getFlightDesignator().getFlightNumber());

                    TextView date = (TextView) wrapper.findViewById(R.id.cart_date);
                    date.setText(DateTimeHelper.dateToEEEMMMddyyyy(leg.getSTD()));

                    TextView time = (TextView) wrapper.findViewById(R.id.cart_time);
                    time.setText(createTimeString(leg.getSTD(), leg.getSTA()));

                    if (returnFlight) {
                        ((ImageView) wrapper.findViewById(R.id.cart_plane)).setImageResource(R.drawable.ic_cart_plane_return);
                    }

                    // Each leg lists every passenger on the booking, including those with no seats
                    // or add-ons.
                    for (Passenger passenger : mBooking.getPassengers()) {
                        // Uses the first and last name from the first name entry when it has a
                        // non-empty first name. Otherwise it fills the numbered placeholder string
                        // with the zero-based passenger number plus one, so passenger 0 is shown
                        // as passenger 1.
                        String passengerName = (passenger.getNames().size() > 0 && !TextUtils.isEmpty(passenger.getNames().get(0).getFirstName())) ? passenger.getNames().get(0)
                                .getFirstName() + " " + passenger.getNames().get(0).getLastName() : getString(R.string.v000_overview_passenger_x).replace("%1$s",
                                (passenger.getPassengerNumber().intValue() + 1) + "");

                        // Collects this passenger's add-on lines for this leg, one per line. Each
                        // append first checks whether the builder is still empty, so no leading
                        // newline appears.
                        StringBuilder addons = new StringBuilder("");

                        // Seats are matched on passenger number only, across the whole segment, so
                        // every leg of a segment shows the same seats; seats without a unit
                        // designator are skipped.
                        if (segment.PaxSeats != null) {
                            for (PaxSeat seat : segment.PaxSeats) {
                                if (seat.getPassengerNumber() == passenger.getPassengerNumber().intValue() && seat.getUnitDesignator() != null) {
                                    if (!addons.toString().equals("")) {
                                        addons.append("\n");
                                    }
                                    addons.append(getString(R.string.v000_overview_seat_x).replace("%1$s", seat.getUnitDesignator()));
                                }
                            }
                        }

                        // Flex SSRs are only flagged here, so the flex add-on is listed once after
                        // seats and other SSRs, however many FLXB entries the passenger has on
                        // this segment.
                        boolean flexAddon = false;

                        if (segment.PaxSSRs != null) {
                            for (PaxSSR ssr : segment.PaxSSRs) {
                                // This passenger's non-flex SSRs are named through AddonDAO when
                                // their stations match either this leg or the whole segment.
                                if (ssr.getPassengerNumber().intValue() == passenger.getPassengerNumber().intValue() && !ssr.getSSRCode().equals("FLXB")) {

                                    // For a segment A to C with legs A-B and B-C, an SSR filed for
                                    // A-C matches both legs, while one filed for A-B matches only
                                    // the first leg.
                                    if ((ssr.getArrivalStation().equals(leg.getArrivalStation()) && ssr.getDepartureStation().equals(leg.getDepartureStation()))
                                            || (segment.DepartureStation.equals(ssr.getDepartureStation()) && segment.ArrivalStation.equals(ssr.getArrivalStation()))) {

                                        if (!addons.toString().equals("")) {
                                            addons.append("\n");
                                        }

                                        addons.append(AddonDAO.getNameByCode(ssr.getSSRCode()));
                                    }
                                } else if (ssr.getPassengerNumber().intValue() == passenger.getPassengerNumber().intValue() && ssr.getSSRCode().equals("FLXB")) {
                                    flexAddon = true;
                                }
                            }
                        }

                        if (flexAddon) {
                            // The name comes from the add-on record, and nothing is appended if
                            // the record or its name is missing.
                            Addon flexAddonObject = AddonDAO.getAddon("FLXB");

                            if (flexAddonObject != null) {
                                String flexName = AddonDAO.getName(flexAddonObject);

                                if (!TextUtils.isEmpty(flexName)) {
                                    if (!addons.toString().equals("")) {
                                        addons.append("\n");
                                    }

                                    addons.append(flexName);
                                }
                            }
                        }

                        // A passenger with no seats or add-ons gets the no-add-ons text instead of
                        // an empty row.
                        if (addons.toString().equals("")) {
                            addons.append(getString(R.string.v000_overview_no_addons));
                        }

                        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.cart_passenger_layout, mContainer, false);
                        ((TextView) layout.findViewById(R.id.cart_passenger_name)).setText(passengerName);
                        ((TextView) layout.findViewById(R.id.cart_passenger_addons)).setText(addons.toString());

                        // Passenger rows go inside the leg wrapper, and the wrapper is added to
                        // the container once all passengers are in place.
                        wrapper.addView(layout);
                    }

                    mContainer.addView(wrapper);
                }
            }

            returnFlight = true;
        }

        // Each section below appears only when the helper has its total. The title still appears
        // without a details list when the total exists but the item list is null or empty.
        Amount feesAndTaxes = mCartHelper.totalFeesAndTaxes;

        if (feesAndTaxes != null) {
            // The title is also a click target: its fixed id tells onClick which details list to
            // toggle, and only these expandable titles show the arrow icon.
            feesTaxesTitle = getSectionTitleLayout(getString(R.string.v000_overview_fees_and_taxes), getPriceTextFromAmount(feesAndTaxes));
            feesTaxesTitle.setId(R.id.cart_feestaxes_title);
            feesTaxesTitle.setOnClickListener(this);
            feesTaxesArrow = (ImageView) feesTaxesTitle.findViewById(R.id.cart_icon_arrow);
            feesTaxesArrow.setVisibility(View.VISIBLE);
            mContainer.addView(feesTaxesTitle);
        }

        if (feesAndTaxes != null && mCartHelper.feesTaxes != null && mCartHelper.feesTaxes.size() > 0) {

            feesTaxesDetails = getSectionDetailsContainer();

            for (CartItem fee : mCartHelper.feesTaxes) {

                Fee fObject = FeeDAO.getFee(fee.code);
                // Falls back to the raw fee code when FeeDAO has no record for it.
                String feeName = fObject != null ? FeeDAO.getName(fObject) : fee.code;

                // The label joins count and name through
                // ShoppingCartHelper.getLabelTextFromAmount.
                ViewGroup cartItem = getSectionItemLayout(getLabelTextFromAmount(fee.count, feeName), getPriceTextFromAmount(fee.amount));
                feesTaxesDetails.addView(cartItem);
            }

            mContainer.addView(feesTaxesDetails);
        }

        Amount addon = mCartHelper.totalAddons;
        if (addon != null) {
            addonsTitle = getSectionTitleLayout(getString(R.string.v000_overview_addons), getPriceTextFromAmount(addon));
            addonsTitle.setId(R.id.cart_addons_title);
            addonsTitle.setOnClickListener(this);
            addonsArrow = (ImageView) addonsTitle.findViewById(R.id.cart_icon_arrow);
            addonsArrow.setVisibility(View.VISIBLE);
            mContainer.addView(addonsTitle);
        }

        // Details are built when there is an insurance fee or at least one add-on item, but the
        // insurance row is added only when shouldInsuranceInAddon returns true for the current
        // booking session.
        if (addon != null && (mCartHelper.insuranceFee != null || (mCartHelper.addons != null && mCartHelper.addons.size() > 0))) {

            addonsDetails = getSectionDetailsContainer();

            Amount insurance = mCartHelper.insuranceFee;

            // Casts the host activity to IFlowActivity, so this section needs the fragment to be
            // hosted by such an activity.
            BookingSession bs = ((IFlowActivity) getActivity()).getBookingSession();
            boolean inAddons = mCartHelper.shouldInsuranceInAddon(bs);

            if (inAddons) {
                // insurance can be null here even when this row is added, and a null price is
                // shown as a dash.
                ViewGroup cartItem = getSectionItemLayout(getString(R.string.v000_text_insurance), getPriceTextFromAmount(insurance));
                addonsDetails.addView(cartItem);
            }

            if (mCartHelper.addons != null) {
                for (CartItem a : mCartHelper.addons) {

                    // Every seat fee gets the same generic seat label; other items are named by
                    // looking up their add-on code.
                    String code = a.isSeatFee ? getString(R.string.v023_text_seat) : AddonDAO.getNameByCode(a.code);
                    ViewGroup cartItem = getSectionItemLayout(getLabelTextFromAmount(a.count, code), getPriceTextFromAmount(a.amount));
                    addonsDetails.addView(cartItem);
                }
            }

            mContainer.addView(addonsDetails);
        }

        Amount discount = mCartHelper.totalDiscounts;

        if (discount != null) {
            // Discount prices go straight to BookingHelper.getFormattedPrice instead of the dash
            // fallback, because the check above ensures discount is not null.
            discountTitle = getSectionTitleLayout(getString(R.string.v000_overview_discounts), BookingHelper.getFormattedPrice(discount));
            discountTitle.setId(R.id.cart_discount_title);
            discountTitle.setOnClickListener(this);
            discountArrow = (ImageView) discountTitle.findViewById(R.id.cart_icon_arrow);
            discountArrow.setVisibility(View.VISIBLE);
            mContainer.addView(discountTitle);
        }

        if (discount != null && mCartHelper.discounts != null && mCartHelper.discounts.size() > 0) {

            discountDetails = getSectionDetailsContainer();

            for (CartItem d : mCartHelper.discounts) {
                String code = BookingHelper.getFormattedPrice(d.amount);
                // Discount labels use the raw discount code with its count; no name lookup is
                // done.
                ViewGroup cartItem = getSectionItemLayout(getLabelTextFromAmount(d.count, d.code), code);
                discountDetails.addView(cartItem);
            }

            mContainer.addView(discountDetails);
        }

        Amount outboundFare = mCartHelper.departureFare;

        if (outboundFare != null) {
            ViewGroup ll = getSectionTitleLayout(getString(R.string.v000_overview_outbound_fare), getPriceTextFromAmount(outboundFare));
            mContainer.addView(ll);
        }

        // The return fare row appears whenever the booking has more than one journey. If
        // returnFare is null, the row prints a dash.
        if (mBooking.getJourneys().size() > 1) {

            Amount returnFare = mCartHelper.returnFare;

            ViewGroup ll = getSectionTitleLayout(getString(R.string.v000_overview_return_fare), getPriceTextFromAmount(returnFare));
            mContainer.addView(ll);

        }

        Amount balanceDue = mCartHelper.balanceDue;

        if (balanceDue != null) {

            // Balance due uses its own layout and is the last row added, after every section and
            // fare row.
            LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.cart_total_price, mContainer, false);
            ((TextView) ll.findViewById(R.id.cart_price)).setText(getPriceTextFromAmount(balanceDue));
            mContainer.addView(ll);
        }
    }

    /**
     * Inflates a title row with its label and price without attaching it; callers add it to
     * mContainer themselves.
     */
    private ViewGroup getSectionTitleLayout(String label, String price) {
        ViewGroup ll = (ViewGroup) mInflater.inflate(R.layout.cart_section_title, mContainer, false);
        ((TextView) ll.findViewById(R.id.cart_price_type)).setText(label);
        ((TextView) ll.findViewById(R.id.cart_price)).setText(price);
        return ll;
    }

    /**
     * Inflates an empty details list, which initLayout fills with item rows and adds right after
     * its title.
     */
    private ViewGroup getSectionDetailsContainer() {
        return (LinearLayout) mInflater.inflate(R.layout.cart_section_details, mContainer, false);
    }

    private ViewGroup getSectionItemLayout(String label, String price) {
        LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.cart_section_details_item, mContainer, false);
        ((TextView) ll.findViewById(R.id.cart_item_label)).setText(label);
        ((TextView) ll.findViewById(R.id.cart_item_price)).setText(price);
        return ll;
    }

    /**
     * Delegates label formatting to the static ShoppingCartHelper method.
     */
    private String getLabelTextFromAmount(int count, String code) {
        return ShoppingCartHelper.getLabelTextFromAmount(count, code);
    }

    /**
     * Returns a dash for a null amount, otherwise the formatted price.
     */
    private String getPriceTextFromAmount(Amount amount) {
        return amount != null ? BookingHelper.getFormattedPrice(amount) : "-";
    }

    @Override
    public void onClick(View view) {
        // Each case flips its details list between VISIBLE and GONE and swaps its arrow, pointing
        // right when collapsed and down when expanded. GONE takes the list out of the layout so
        // the rows below move up. Nothing happens if the section has no details list.
        switch (view.getId()) {
            case R.id.cart_addons_title:

                if (addonsDetails != null) {
                    if (addonsDetails.getVisibility() == View.VISIBLE) {
                        addonsDetails.setVisibility(View.GONE);
                        addonsArrow.setImageResource(R.drawable.ic_arrow_right_white);

                    } else {
                        addonsDetails.setVisibility(View.VISIBLE);
                        addonsArrow.setImageResource(R.drawable.ic_arrow_down_white);
                    }
                }

                break;

            case R.id.cart_discount_title:

                if (discountDetails != null) {
                    if (discountDetails.getVisibility() == View.VISIBLE) {
                        discountDetails.setVisibility(View.GONE);
                        discountArrow.setImageResource(R.drawable.ic_arrow_right_white);
                    } else {
                        discountDetails.setVisibility(View.VISIBLE);
                        discountArrow.setImageResource(R.drawable.ic_arrow_down_white);
                    }
                }

                break;
            case R.id.cart_feestaxes_title:

                if (feesTaxesDetails != null) {
                    if (feesTaxesDetails.getVisibility() == View.VISIBLE) {
                        feesTaxesDetails.setVisibility(View.GONE);
                        feesTaxesArrow.setImageResource(R.drawable.ic_arrow_right_white);
                    } else {
                        feesTaxesDetails.setVisibility(View.VISIBLE);
                        feesTaxesArrow.setImageResource(R.drawable.ic_arrow_down_white);
                    }
                }

                break;
        }
    }

}
