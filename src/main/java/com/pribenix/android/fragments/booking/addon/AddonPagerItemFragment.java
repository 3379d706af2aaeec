/*
 * Builds one pager page for the add-on step, covering the segment found at the page's position
 * across the session's journeys. onCreateView resolves that segment, then fills the header with a
 * route title, a date and time subtitle and any carrier disclaimer. It wires the header arrows and
 * booking controls to the parent's listener and nests an AddonDetailFragment for the segment,
 * passing this page in as both of its panel listeners. When no segment is found, the view is
 * returned unfilled. The page is registered on the bus between onStart and onStop.
 */
package com.pribenix.android.fragments.booking.addon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.booking.helper.addon.LocJourneyHelper;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.json.Carrier;
import com.pribenix.android.models.json.Station;
import com.pribenix.android.widgets.booking.BookingControls;

import java.util.List;

public class AddonPagerItemFragment extends Fragment implements AddonDetailFragment.OnAllPanelsClosedListener, AddonDetailFragment.OnAnyPanelOpenedListener {

    /**
     * Bundle key for the page index, which is the only value kept in the arguments.
     */
    public static final String ARG_POSITION = "addon.pager.position";
    private int mPosition;
    /**
     * Set by newInstance, or taken from the parent AddonFragment when it is null; it may stay null
     * when the parent is of another type.
     */
    private View.OnClickListener mParentListener;

    private LocSegment mLocSegment;
    private AddonPagerItemHeaderView mHeader;
    private AddonDetailFragment mDetailFragment;

    public static AddonPagerItemFragment newInstance(int position, View.OnClickListener onClickListener) {
        AddonPagerItemFragment f = new AddonPagerItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);
        // The listener is held only in a field, not in the arguments, so a page rebuilt by the
        // system takes it from its parent AddonFragment in onCreateView.
        f.mParentListener = onClickListener;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addons_pager_item, container, false);

        // Missing arguments fall back to position 0, the first segment.
        mPosition = (getArguments() != null) ? getArguments().getInt(ARG_POSITION) : 0;
        if (mParentListener == null && getParentFragment() instanceof AddonFragment) {
            mParentListener = ((AddonFragment) getParentFragment()).mOnClickListener;
        }
        List<LocJourney> locJourneys = ((IFlowActivity)getActivity()).getBookingSession().locJourneys;
        // When the helper returns null, no header, controls or detail fragment are set up, and
        // mDetailFragment stays null, so closeAllPanels must not be called on such a page.
        mLocSegment = LocJourneyHelper.getLocSegment(locJourneys, mPosition);

        if (mLocSegment != null) {
            initHeaderLayout(view, locJourneys);
            initBookingControls(view);
            addDetailFragment();
        }

        return view;
    }

    private void initHeaderLayout(View rootView, List<LocJourney> locJourneys) {
        mHeader = (AddonPagerItemHeaderView) rootView.findViewById(R.id.addons_header);
        // The count covers the segments of all journeys, so arrows are shown or disabled across
        // the whole trip, not per journey.
        mHeader.setControllers(mPosition, LocJourneyHelper.getLocSegmentCount(locJourneys));
        mHeader.setMyOnClickListener(mParentListener);
        mHeader.setTitle(getHeaderTitleText(mLocSegment));
        mHeader.setSubTitle(getHeaderSubTitleText(mLocSegment));

        // The carrier is looked up by the segment's FlightDesignator_2 carrier code; when none is
        // found, the disclaimer keeps the visibility set in the layout.
        Carrier carrier = CarrierDAO.getCarrier(mLocSegment.segment.FlightDesignator_2.getCarrierCode());
        if(carrier != null) {
            if(!TextUtils.isEmpty(carrier.preSelectedAddonCategoriesDisclaimer)) {
                rootView.findViewById(R.id.addons_preselect_disclaimer).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.addons_preselect_disclaimer_text)).setText(carrier.preSelectedAddonCategoriesDisclaimer);
            } else {
                rootView.findViewById(R.id.addons_preselect_disclaimer).setVisibility(View.GONE);
            }
        }
    }

    private String getHeaderTitleText(LocSegment locSegment) {
        StringBuffer sb = new StringBuffer();
        String departureCode = locSegment.segment.DepartureStation;
        String arrivalCode = locSegment.segment.ArrivalStation;
        Station departureStation = StationDAO.getStation(departureCode);
        Station arrivalStation = StationDAO.getStation(arrivalCode);
        // An unknown station falls back to its raw code, so if only the arrival is unknown, the
        // title reads as the departure name, " - ", then the arrival code.
        String departure = (departureStation != null) ? StationDAO.getName(departureStation) : departureCode;
        String arrival = (arrivalStation != null) ? StationDAO.getName(arrivalStation) : arrivalCode;
        sb.append(departure).append(" - ").append(arrival);
        return sb.toString();
    }

    private String getHeaderSubTitleText(LocSegment locSegment) {
        // Departure and arrival times come from the same segment.
        Segment segment = locSegment.segment;
        StringBuffer sb = new StringBuffer();
        // The subtitle shows the date of STD, then the departure code with the STD time, then the
        // arrival code with the STA time.
        sb.append(DateTimeHelper.dateToMMMddyyyy(segment.STD)).append(", ");
        sb.append(segment.DepartureStation).append(" ").append(DateTimeHelper.dateToHHmm(segment.STD));
        sb.append(" - ");
        sb.append(segment.ArrivalStation).append(" ").append(DateTimeHelper.dateToHHmm(segment.STA));
        return sb.toString();
    }

    private void initBookingControls(View rootView) {
        BookingControls bookingControls = (BookingControls) rootView.findViewById(R.id.booking_controls);
        // Both buttons get the same listener, which uses the btn_previous and btn_next ids to
        // decide between going back a step and selling add-ons.
        bookingControls.setOnPrevClickListener(mParentListener);
        bookingControls.setOnNextClickListener(mParentListener);
    }

    @Override
    public void onStart() {
        super.onResume();
        // Registration is tied to start and stop, and each register is paired with the unregister
        // in onStop.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void addDetailFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // All four animations are none, so the detail panel appears and is replaced without any
        // transition.
        ft.setCustomAnimations(R.anim.none, R.anim.none, R.anim.none, R.anim.none);
        mDetailFragment = AddonDetailFragment.newInstance(mLocSegment, this, this);
        // replace clears whatever occupies the container, so a rebuilt view does not stack a
        // second detail fragment.
        ft.replace(R.id.addons_detail_container, mDetailFragment);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost that it may be missing on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Requires a page whose segment was found, since that is the only case in which the detail
     * fragment is created.
     */
    public void closeAllPanels() {
        mDetailFragment.collapseAllPanels();
    }

    @Override
    public void onAllPanelsClosed() {
    }

    @Override
    public void onAnyPanelOpened() {
    }
}
