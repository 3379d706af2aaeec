/*
 * Builds the addon panels for one flight segment and keeps at most one of them expanded.
 * newInstance stores the segment and two listeners in plain fields. onCreateView then adds, in a
 * fixed top-to-bottom order, each panel the segment qualifies for, followed by a divider. Panel
 * objects stay in fields across view recreation, so a later onCreateView re-adds the existing
 * panel views rather than building new ones. Expand and collapse callbacks from the panels update
 * mOpenedPanel and report the first opening and the final closing to the listeners; between
 * onStart and onStop the fragment listens on the event bus to refresh the insurance panel.
 */
package com.pribenix.android.fragments.booking.addon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.booking.helper.addon.LocJourneyHelper;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.InsuranceUpdatedEvent;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanel;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanelBaggage;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanelInsurance;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanelMeal;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanelSeat;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanelToggle;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.insurance.InsuranceAvailability;

import java.util.List;

/**
 * Fragment
 * ========
 * Fragment to display the addons panel on a specific segment
 */
public class AddonDetailFragment extends Fragment implements AddonPanel.OnPanelCollapseListener,
        AddonPanel.OnPanelExpandListener {

    /*
     * Interfaces
     */
    public interface OnAnyPanelOpenedListener {
        /**
         * Called when a panel expands while no other panel was open.
         */
        void onAnyPanelOpened();
    }

    public interface OnAllPanelsClosedListener {
        /**
         * Called when the open panel closes, whether it was collapsed, expanded again or closed by
         * collapseAllPanels.
         */
        void onAllPanelsClosed();
    }

    /*
     * Panels
     */
    private AddonPanel mBaggagePanel;
    private AddonPanel mMealPanel;
    private AddonPanel mBoardMeFirstPanel;
    private AddonPanel mQueueJumpPanel;
    private AddonPanel mTigerConnectPanel;
    private AddonPanel mInsurancePanel;
    private AddonPanel mSeatPanel;
    private AddonPanel mTigerPlusPanel;

    /*
     * Listeners
     */
    private OnAnyPanelOpenedListener mOnAnyPanelOpenedListener;
    private OnAllPanelsClosedListener mOnAllPanelsClosedListener;

    /*
     * State
     */
    private LocSegment mLocSegment;
    /**
     * The one expanded panel, or null when all are closed; kept by onPanelExpanded,
     * onPanelCollapsed and collapseAllPanels.
     */
    private AddonPanel mOpenedPanel;

    /**
     * Creates a new instance based on a segment
     */
    public static AddonDetailFragment newInstance(LocSegment locSegment,
                                                  OnAnyPanelOpenedListener onAnyPanelOpenedListener,
                                                  OnAllPanelsClosedListener onAllPanelsClosedListener) {

        AddonDetailFragment fragment = new AddonDetailFragment();
        // These values are set only here, not in the argument bundle, so an instance made by the
        // no-argument constructor has a null segment and null listeners.
        fragment.mLocSegment = locSegment;
        fragment.mOnAnyPanelOpenedListener = onAnyPanelOpenedListener;
        fragment.mOnAllPanelsClosedListener = onAllPanelsClosedListener;
        return fragment;
    }

    /**
     * Bus
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the started state, so insurance updates posted while stopped are
        // not delivered to this fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void handleInsuranceUpdatedEvent(InsuranceUpdatedEvent event){
        // The cast holds because mInsurancePanel is only ever assigned an AddonPanelInsurance.
        if(mInsurancePanel != null){
            ((AddonPanelInsurance)mInsurancePanel).onInsuranceChanged();
        }
    }

    /**
     * Create the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.addons_detail, container, false);

        // Without a segment no panels are added, so mOpenedPanel stays null and the listeners are
        // never called.
        if (this.mLocSegment != null) {
            createPanels((ViewGroup) view, inflater);
        }

        return view;
    }

    /**
     * Utility to create all panels
     */
    private void createPanels(ViewGroup container, LayoutInflater inflater) {

        // Baggage
        if (!isReusable(container, mBaggagePanel)) {
            // The reuse check runs before the list check, so a baggage panel built earlier is
            // re-added even if the list is now empty. A new one needs at least one baggage entry.
            if (mLocSegment.baggageList != null && mLocSegment.baggageList.size() > 0) {
                mBaggagePanel = new AddonPanelBaggage(this, mLocSegment, AddonCategory.LUGGAGE, false);
                addNewPanel(container, mBaggagePanel);
            }
        }

        // Meal
        if(mLocSegment.flowType == FlowType.BOOKING) {
            // Meal is offered only for booking flows on segments the helper accepts, and the reuse
            // check runs only inside those conditions.
            if (BookingAddonsHelper.isMealApplicable(mLocSegment.segment)) {
                if (!isReusable(container, mMealPanel)) {
                    if (mLocSegment.mealList != null && mLocSegment.mealList.size() > 0) {
                        mMealPanel = new AddonPanelMeal(this, mLocSegment, AddonCategory.MEAL);
                        addNewPanel(container, mMealPanel);
                    }
                }
            }
        }

        // TigerConnect
        if(mLocSegment.flowType == FlowType.BOOKING) {
            if (!isReusable(container, mTigerConnectPanel)) {
                if (mLocSegment.tigerConnectList != null && mLocSegment.tigerConnectList.size() > 0) {
                    // The toggle receives the segment list of this segment's whole journey, taken
                    // from the session held by the IFlowActivity host.
                    if(mLocSegment.isThruApplicable && BookingAddonsHelper.isTHRUSegment(mLocSegment.segment)){
                        List<LocJourney> journeys = ((IFlowActivity)getActivity()).getBookingSession().locJourneys;
                        mTigerConnectPanel = new AddonPanelToggle(this, mLocSegment, LocJourneyHelper.getSegmentListForJourney(journeys, mLocSegment), AddonCategory.TRANSFER);
                        addNewPanel(container, mTigerConnectPanel);
                    }
                }
            }
        }

        // TigerPlus
        if(mLocSegment.flowType == FlowType.BOOKING) {
            if (!isReusable(container, mTigerPlusPanel)) {
                if (mLocSegment.tigerPlusList != null && mLocSegment.tigerPlusList.size() > 0) {
                    // The callback reads mBoardMeFirstPanel when it fires, not when it is created,
                    // so it reaches the BMF panel built further down; if there is none, the update
                    // is skipped.
                    mTigerPlusPanel = new AddonPanelToggle(this, mLocSegment, AddonCategory.TPLS, new AddonPanelToggle.OnTigerPlusUpdatedListener() {
                        @Override
                        public void onTigerPlusUpdated(int locSegmentIndex, boolean isChecked) {
                            if(mBoardMeFirstPanel != null) {
                                ((AddonPanelToggle) mBoardMeFirstPanel).updateBMFWhenPlusChanged(locSegmentIndex, isChecked);
                            }
                        }
                    });

                    addNewPanel(container, mTigerPlusPanel);
                }
            }
        }

        // Board Me First
        if(mLocSegment.flowType == FlowType.BOOKING) {
            if (!isReusable(container, mBoardMeFirstPanel)) {
                if (mLocSegment.boardMeFirstList != null && mLocSegment.boardMeFirstList.size() > 0) {
                    mBoardMeFirstPanel = new AddonPanelToggle(this, mLocSegment, AddonCategory.BMF);
                    addNewPanel(container, mBoardMeFirstPanel);
                }
            }
        }

        // Queue Jump
        if(mLocSegment.flowType == FlowType.BOOKING) {
            if (!isReusable(container, mQueueJumpPanel)) {
                if (mLocSegment.queueJumpList != null && mLocSegment.queueJumpList.size() > 0) {
                    mQueueJumpPanel = new AddonPanelToggle(this, mLocSegment, AddonCategory.QJMP);
                    addNewPanel(container, mQueueJumpPanel);
                }
            }
        }

        // Insurance
        InsuranceAvailability availability = ((IFlowActivity)getActivity()).getBookingSession().insuranceAvailability;
        // Insurance depends on the session's availability rather than a list on the segment; the
        // value is read on every call but only matters when a new panel is built.
        if(mLocSegment.flowType == FlowType.BOOKING) {
            if (!isReusable(container, mInsurancePanel)) {
                if (availability != null && availability.isAvailable()) {
                    mInsurancePanel = new AddonPanelInsurance(this, mLocSegment, AddonCategory.ACEM);
                    addNewPanel(container, mInsurancePanel);
                }
            }
        }

        // Seat
        if (this.mLocSegment.allowSeatAssignment) {
            // Seat, like baggage, is not limited to booking flows.
            if (!isReusable(container, mSeatPanel)) {
                mSeatPanel = new AddonPanelSeat(this, mLocSegment, AddonCategory.SEATS, false);
                addNewPanel(container, mSeatPanel);
            }
        }

        // Add a horizontal divider after the panels
        final LayoutInflater inf = inflater;
        // The divider is appended after the last panel each time the view is created.
        final View verticalDivider= inf.inflate(R.layout.include_divider_horizontal, container, false);
        container.addView(verticalDivider);
    }

    /**
     * Re-adds an existing panel to the container
     * @return true when the panel already existed and was added again
     */
    private boolean isReusable(ViewGroup container, AddonPanel panel) {

        if (panel != null) {
            // Besides answering the check, this puts the existing panel's view into the new
            // container, so callers must not add it again.
            container.addView(panel.getPanelView(container));
            return true;
        }

        return false;
    }

    /**
     * Utility to add a new panel
     */
    private void addNewPanel(ViewGroup container, AddonPanel panel) {
        // Only newly built panels get listeners here; reused panels keep the ones set when they
        // were first added.
        panel.setOnPanelExpandListener(this);
        panel.setOnPanelCollapseListener(this);
        container.addView(panel.getPanelView(container));
    }

    /**
     * Closes all panels
     */
    public void collapseAllPanels() {
        // Does nothing when no panel is open, so the closed listener fires only for a real close.
        if (mOpenedPanel != null) {
            mOpenedPanel.collapseChildLayout();
            mOnAllPanelsClosedListener.onAllPanelsClosed();
            mOpenedPanel = null;
        }
    }

    @Override
    public void onPanelExpanded(AddonPanel expandedPanel) {
        // There are three cases. The first opening notifies the opened listener. Opening a
        // different panel collapses the old one and notifies neither listener, since one panel
        // stays open. A repeat event from the open panel counts as closing it. For example, open
        // Meal, then Seat: Meal collapses and Seat becomes mOpenedPanel; expand Seat again and the
        // closed listener fires.
        if (mOpenedPanel == null) {
            mOnAnyPanelOpenedListener.onAnyPanelOpened();
            mOpenedPanel = expandedPanel;

        } else if (mOpenedPanel != expandedPanel) {
            mOpenedPanel.collapseChildLayout();
            mOpenedPanel = expandedPanel;

        } else {
            mOpenedPanel = null;
            mOnAllPanelsClosedListener.onAllPanelsClosed();
        }
    }

    @Override
    public void onPanelCollapsed(AddonPanel collapsedPanel) {
        // Collapse events from any panel other than the recorded one are ignored.
        if (mOpenedPanel != null && mOpenedPanel == collapsedPanel) {
            mOpenedPanel = null;
            mOnAllPanelsClosedListener.onAllPanelsClosed();
        }
    }
}
