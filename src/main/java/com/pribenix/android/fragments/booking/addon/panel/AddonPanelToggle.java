/*
 * Shows one on/off row per passenger for a single-SSR addon (transfer, TPLS, BMF or queue jump) on
 * one segment. Each row gets the LocSSR offered to its passenger from the list that matches the
 * category. Toggling a row adds or removes that SSR in the segment's selected map, updates the
 * chevron and count, and posts an UpdateShoppingCartEvent. A transfer choice is copied to every
 * segment in mLocSegments. A TPLS change is reported to OnTigerPlusUpdatedListener, so a BMF panel
 * can mark that passenger's row as included through updateBMFWhenPlusChanged.
 */
package com.pribenix.android.fragments.booking.addon.panel;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.UpdateShoppingCartEvent;
import com.pribenix.android.fragments.booking.addon.panel.childview.AddonPanelChildViewToggle;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.util.List;

public class AddonPanelToggle extends AddonPanel {

    /**
     * Assigned in addChildItemView. updateBMFWhenPlusChanged and updateBMFBasedOnTigerPlus read it
     * without a null check, so they need rows to have been added first.
     */
    protected ViewGroup mContainer;
    private OnTigerPlusUpdatedListener mOnTigerPlusUpdatedListener;

    /**
     * Set only by the constructor that takes a list. addTigerConnect and removeTigerConnect loop
     * over it, so a TRANSFER panel needs that constructor.
     */
    private List<LocSegment> mLocSegments;

    public AddonPanelToggle(Fragment fragment, LocSegment locSegment, List<LocSegment> locSegments, AddonCategory category) {
        super(fragment, locSegment, category);
        mLocSegments = locSegments;
    }

    /**
     * The listener here receives the add and remove events for TPLS selections.
     */
    public AddonPanelToggle(Fragment fragment, LocSegment locSegment, AddonCategory category, OnTigerPlusUpdatedListener onTigerPlusUpdatedListener) {
        super(fragment, locSegment, category);
        mOnTigerPlusUpdatedListener = onTigerPlusUpdatedListener;
    }

    public AddonPanelToggle(Fragment fragment, LocSegment locSegment, AddonCategory category) {
        super(fragment, locSegment, category);
    }

    @Override
    protected void addChildView(ViewGroup container) {
        // The parent method runs first so the rows exist before the BMF rows are adjusted for
        // passengers who already have TPLS.
        super.addChildView(container);
        if (mCategory == AddonCategory.BMF) {
            updateBMFBasedOnTigerPlus();
        }
    }

    @Override
    public void showSelectedItem(Passenger passenger, TextView lblName, TextView lblSelectedItem, TextView lblPrice) {
        // no-op
    }

    @Override
    public void onChildViewClicked(Passenger passenger, TextView lblName, TextView lblSelectedItem, TextView lblPrice) {
        // no-op
    }

    /**
     * Reads the current selection before any change, so each call flips the passenger's state for
     * this category.
     */
    public void onChildViewToggled(Passenger passenger, LocSSR selectedSSR, ImageView chevron) {
        if (mLocSegment != null) {
            boolean isAlreadySelected = mLocSegment.getSelectedLocSSR(passenger, mCategory) != null;
            switch (mCategory) {
                case TRANSFER: {
                    if (!isAlreadySelected) {
                        addTigerConnect(passenger);
                    } else {
                        // A mandatory transfer can't be deselected. An alert is shown and the
                        // method returns before the chevron, count or cart change. Carrier "IT" on
                        // the second flight designator selects a different message.
                        if (mLocSegment.isThruMandatory) {
                            if ("IT".equals(mLocSegment.segment.FlightDesignator_2.getCarrierCode())) {
                                new TigerAlertDialog(mContext, R.string.app_name, R.string.v000_text_layover_feature_required_for_flight_it, null).show();
                            } else {
                                new TigerAlertDialog(mContext, R.string.app_name, R.string.v000_text_layover_feature_required_for_flight, null).show();
                            }
                            return;
                        }
                        // For an optional transfer, the alert only informs the user and the
                        // removal still goes ahead.
                        if ("IT".equals(mLocSegment.segment.FlightDesignator_2.getCarrierCode())) {
                            new TigerAlertDialog(mContext, R.string.app_name, R.string.v000_text_deselected_optional_transfer_ssr_it, null).show();
                        } else {
                            new TigerAlertDialog(mContext, R.string.app_name, R.string.v000_text_deselected_optional_transfer_ssr, null).show();
                        }
                        removeTigerConnect(passenger);
                    }
                    break;
                }
                case TPLS: {
                    if (!isAlreadySelected) {
                        // addTigerPlus first drops any BMF selection for this passenger on this
                        // segment, then TPLS is recorded.
                        addTigerPlus(passenger);
                        mLocSegment.putSelectedLocSSR(passenger, mCategory, selectedSSR);
                    } else {
                        removeTigerPlus(passenger);
                        mLocSegment.removeSelectedLocSSR(passenger, mCategory);
                    }
                    break;
                }
                // Other categories, such as BMF and QJMP, just add or remove their entry in the
                // segment's map.
                default: {
                    if (!isAlreadySelected) {
                        mLocSegment.putSelectedLocSSR(passenger, mCategory, selectedSSR);
                    } else {
                        mLocSegment.removeSelectedLocSSR(passenger, mCategory);
                    }
                    break;
                }
            }
            // The chevron shows the new state, which is the opposite of isAlreadySelected.
            if (!isAlreadySelected) {
                chevron.setSelected(true);
                updateGroupAmountIndicator();
            } else {
                chevron.setSelected(false);
                updateGroupAmountIndicator();
            }
            // Posted after every toggle that completes, so cart totals follow the change. A
            // blocked mandatory deselection posts nothing.
            BusProvider.getInstance().post(new UpdateShoppingCartEvent());
        }
    }

    /**
     * Picks the offer list for the category. Any category not listed, or a null segment or
     * passenger, gives null.
     */
    private LocSSR getAvailableLocSSR(Passenger passenger) {
        LocSSR ssr = null;
        if (mLocSegment != null && passenger != null) {
            switch (mCategory) {
                case TPLS: {
                    ssr = getAvailableLocSSR(mLocSegment.tigerPlusList, passenger);
                    break;
                }
                case TRANSFER: {
                    ssr = getAvailableLocSSR(mLocSegment.tigerConnectList, passenger);
                    break;
                }
                case BMF: {
                    ssr = getAvailableLocSSR(mLocSegment.boardMeFirstList, passenger);
                    break;
                }
                case QJMP: {
                    ssr = getAvailableLocSSR(mLocSegment.queueJumpList, passenger);
                    break;
                }
            }
        }
        return ssr;
    }

    /**
     * Returns the first SSR whose passengerNumber matches. A null list or no match gives null.
     */
    private LocSSR getAvailableLocSSR(List<LocSSR> ssrList, Passenger passenger) {
        if (ssrList != null) {
            for (LocSSR ssr : ssrList) {
                if (ssr.passengerNumber == passenger.getPassengerNumber()) {
                    return ssr;
                }
            }
        }
        return null;
    }

    @Override
    protected void addChildItemView(ViewGroup container, Passenger passenger) {
        mContainer = container;
        AddonPanelChildViewToggle mChildView = new AddonPanelChildViewToggle(mContext);
        // The row may receive a null SSR when nothing is offered to this passenger.
        mChildView.initValues(this, passenger, getAvailableLocSSR(passenger));
        container.addView(mChildView);
    }

    /**
     * Searches tigerConnectList with no null check and returns null when no entry matches.
     */
    private LocSSR getTransferSSRForPax(LocSegment locSegment, Passenger passenger) {
        for (LocSSR ssr : locSegment.tigerConnectList) {
            if (ssr.passengerNumber == passenger.getPassengerNumber()) {
                return ssr;
            }
        }
        return null;
    }

    public void addTigerConnect(Passenger passenger) {
        // Applies the same transfer choice to each segment in the journey. A null SSR found for a
        // segment is still passed to putSelectedLocSSR.
        for (LocSegment locSegment : mLocSegments) {
            LocSSR locSSR = getTransferSSRForPax(locSegment, passenger);
            locSegment.putSelectedLocSSR(passenger, mCategory, locSSR);
        }
    }

    public void removeTigerConnect(Passenger passenger) {
        for (LocSegment locSegment : mLocSegments) {
            locSegment.removeSelectedLocSSR(passenger, mCategory);
        }
    }

    public void addTigerPlus(Passenger passenger) {
        // A passenger with TPLS gets BMF shown as included, so any separate BMF selection on this
        // segment is removed.
        mLocSegment.removeSelectedLocSSR(passenger, AddonCategory.BMF);
        if (mOnTigerPlusUpdatedListener != null) {
            mOnTigerPlusUpdatedListener.onTigerPlusUpdated(passenger.getPassengerNumber(), true);
        }
    }

    public void removeTigerPlus(Passenger passenger) {
        if (mOnTigerPlusUpdatedListener != null) {
            mOnTigerPlusUpdatedListener.onTigerPlusUpdated(passenger.getPassengerNumber(), false);
        }
    }

    /**
     * Updates only the first row whose passenger number equals paxNo. A TPLS passenger's row loses
     * its checkbox and click, and its price becomes the included text. Otherwise the checkbox,
     * click and price are restored.
     */
    public void updateBMFWhenPlusChanged(int paxNo, boolean isPlusMember) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            final View childView = mContainer.getChildAt(i);
            if (childView instanceof AddonPanelChildViewToggle) {
                AddonPanelChildViewToggle addonChildView = (AddonPanelChildViewToggle) childView;
                Passenger passenger = addonChildView.getPassenger();
                if (passenger != null && (passenger.getPassengerNumber() == paxNo)) {
                    if (isPlusMember) {
                        addonChildView.getCheckBox().setVisibility(View.GONE);
                        addonChildView.setClickable(false);
                        addonChildView.getTxtPrice().setText(R.string.v004_text_included_in_tiger_plus);
                        addonChildView.updateCheckBoxView();
                    } else {
                        addonChildView.getCheckBox().setVisibility(View.VISIBLE);
                        addonChildView.setClickable(true);
                        addonChildView.updatePriceView();
                        addonChildView.updateCheckBoxView();
                    }
                    updateGroupAmountIndicator();
                    break;
                }
            }
        }
    }

    /**
     * Runs once the rows are built. It only marks rows for passengers who already hold a TPLS
     * selection and never restores the others. It does nothing if tigerPlusList is null, and it
     * refreshes the count once per passenger row.
     */
    private void updateBMFBasedOnTigerPlus() {
        if (mLocSegment != null && mLocSegment.tigerPlusList != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                final View childView = mContainer.getChildAt(i);
                if (childView instanceof AddonPanelChildViewToggle) {
                    AddonPanelChildViewToggle addonChildView = (AddonPanelChildViewToggle) childView;
                    Passenger passenger = addonChildView.getPassenger();
                    if (passenger != null) {
                        if (mLocSegment.getSelectedLocSSR(passenger, AddonCategory.TPLS) != null) {
                            addonChildView.getCheckBox().setVisibility(View.GONE);
                            addonChildView.setClickable(false);
                            addonChildView.getTxtPrice().setText(R.string.v004_text_included_in_tiger_plus);
                            addonChildView.updateCheckBoxView();
                        }
                        updateGroupAmountIndicator();
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no segment or the passenger has no selection in this category.
     */
    public LocSSR getSelectedLocSSR(Passenger passenger) {
        LocSSR ssr = null;
        if (mLocSegment != null) {
            ssr = mLocSegment.getSelectedLocSSR(passenger, mCategory);
        }
        return ssr;
    }

    /**
     * paxNo is the affected passenger, and isPlusMember is true when TPLS was added and false when
     * it was removed.
     */
    public interface OnTigerPlusUpdatedListener {
        void onTigerPlusUpdated(int paxNo, boolean isPlusMember);
    }
}
