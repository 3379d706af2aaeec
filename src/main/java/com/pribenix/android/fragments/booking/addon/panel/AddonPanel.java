/*
 * Builds one collapsible add-on section for a single flight segment: a tappable group header with
 * a category title, an icon and an "x N" count, above an expandable container. The container holds
 * a description header and either one item row per passenger or, for ACEM, a single row.
 * getPanelView inflates the view on its first call and returns the same view on every later call.
 * Subclasses build the rows and handle row taps and selection display. Tapping the group header
 * toggles the container and notifies the registered expand or collapse listener.
 */
package com.pribenix.android.fragments.booking.addon.panel;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.AddonsBaggage;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.insurance.InsuranceAvailability;
import com.pribenix.android.widgets.expandablelayout.ExpandableLinearLayout;

public abstract class AddonPanel {

    /**
     * Called from expandChildLayout each time the container expands, whether from a header tap or
     * a direct call.
     */
    public interface OnPanelExpandListener {
        public void onPanelExpanded(AddonPanel expandedPanel);
    }

    /**
     * Called only from the group header's tap handler; a direct call to collapseChildLayout does
     * not notify it.
     */
    public interface OnPanelCollapseListener {
        public void onPanelCollapsed(AddonPanel collapsed);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnPanelExpandListener mExpandListener;
    private OnPanelCollapseListener mCollapseListener;
    /**
     * Null until addChildView runs. Expand and collapse do nothing while it is null, and the
     * header tap handler reads its visibility to decide which way to toggle.
     */
    private ExpandableLinearLayout childContainer;

    /**
     * Chooses which child container layout addChildView inflates; the three-argument constructor
     * passes false.
     */
    protected boolean mIsInitShow = false;
    protected Fragment mFragment;
    protected LocSegment mLocSegment;
    protected AddonCategory mCategory;
    protected TextView groupTitle;
    protected TextView mGroupAmount;

    protected ImageView mExpandIndicator;
    protected LinearLayout mContentView;
    protected ImageView mGroupIcon;

    public AddonPanel(Fragment fragment, LocSegment locSegment, AddonCategory category) {
        this(fragment, locSegment, category, false);
    }

    public AddonPanel(Fragment fragment, LocSegment locSegment, AddonCategory category,
            boolean initShow) {
        // The context is the fragment's activity, so the fragment must be attached to an activity
        // when a panel is constructed.
        mContext = fragment.getActivity();
        mFragment = fragment;
        mLocSegment = locSegment;
        mCategory = category;
        mIsInitShow = initShow;
    }

    /**
     * Returns the same root view on every call. The first call inflates it; later calls detach it
     * from its current parent so the caller can add it to a new one.
     */
    public View getPanelView(ViewGroup parent) {
        if (mContentView == null) {
            inflateView(parent);
        }
        else {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }

        return mContentView;
    }

    /**
     * The group header must be set up before the children, because addChildHeaderView calls
     * updateGroupAmountIndicator, which writes to mGroupAmount, and addGroupView is what looks
     * that view up.
     */
    public void inflateView(ViewGroup parent) {
        mInflater = LayoutInflater.from(mContext);

        mContentView = (LinearLayout) mInflater.inflate(R.layout.addons_panel, null);

        // Create panel group view
        addGroupView(mContentView);

        // Create panel child views
        addChildView(mContentView);
    }

    private void addGroupView(View view) {
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.addons_group_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The container's visibility is the panel's state. GONE counts as collapsed and
                // expands on tap; any other visibility collapses on tap and notifies the collapse
                // listener.
                if (childContainer.getVisibility() == View.GONE) {
                    expandChildLayout();
                }
                else {
                    collapseChildLayout();

                    if (mCollapseListener != null) {
                        mCollapseListener.onPanelCollapsed(AddonPanel.this);
                    }
                }
            }
        });

        groupTitle = (TextView) view.findViewById(R.id.addons_group_name);
        mGroupIcon = (ImageView) view.findViewById(R.id.addons_group_icon);
        // The defaults are an empty title and the board icon, so BMF and QJMP keep that icon. Only
        // the default branch clears the icon id to 0.
        String catName = "";
        int iconRes = R.drawable.ic_booking_addons_board;
        Resources resource = mContext.getResources();
        switch (mCategory) {
            case BMF:
                catName = resource.getString(R.string.v004_text_boardmefirst);
                break;
            case TRANSFER:
                catName = resource.getString(R.string.v004_text_tiger_connect);
                iconRes = R.drawable.ic_booking_addons_tigerconnect;
                break;
            case QJMP:
                catName = resource.getString(R.string.v004_text_queuejump);
                break;
            case LUGGAGE:
                catName = resource.getString(R.string.v004_text_baggage_selection);
                iconRes = R.drawable.ic_booking_addons_baggage;
                break;
            case MEAL:
                catName = resource.getString(R.string.v004_text_pre_order_tiger_bites);
                iconRes = R.drawable.ic_booking_addons_meals;
                break;
            case TPLS:
                catName = resource.getString(R.string.v004_text_tiger_plus);
                iconRes = R.drawable.ic_booking_addons_tplus;
                break;
            case SEATS:
                catName = resource.getString(R.string.v005_text_seats);
                iconRes = R.drawable.ic_booking_addons_seats;
                break;
            case ACEM:
                catName = resource.getString(R.string.v000_text_insurance);
                iconRes = R.drawable.ic_booking_addons_insurance;
                break;
            default:
                iconRes = 0;
                break;
        }
        groupTitle.setText(catName);
        mGroupIcon.setImageResource(iconRes);
        mGroupAmount = (TextView) view.findViewById(R.id.addons_group_amount);

        mExpandIndicator =
                (ImageView) view.findViewById(R.id.iv_expand_indicator);
    }

    /**
     * Inflated with attachToRoot false and then added by hand, so the container is in place before
     * the header and rows are added to it. The init-show layout is used when mIsInitShow is true.
     */
    protected void addChildView(ViewGroup parent) {
        if (mIsInitShow) {
            childContainer = (ExpandableLinearLayout) mInflater
                    .inflate(R.layout.addons_panel_child_initshow, parent, false);
        }
        else {
            childContainer =
                (ExpandableLinearLayout) mInflater.inflate(R.layout.addons_panel_child, parent,
                        false);
        }
        parent.addView(childContainer);

        addChildHeaderView(childContainer);

        addChildItems(childContainer);
    }

    private void addChildHeaderView(ViewGroup parent) {
        View childHeader = mInflater.inflate(R.layout.addons_panel_child_header, parent, false);
        childHeader.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(childHeader.getHeight(), View.MeasureSpec.EXACTLY));
        TextView headerDescText = (TextView) childHeader.findViewById(R.id.addons_child_header_desc);

        // Categories with no case here get an empty description, and so does ACEM when the session
        // has no insurance availability.
        String headerDesc = "";
        switch (mCategory) {
            case SEATS:
                headerDesc = mContext.getString(R.string.v000_text_seat_description);
                break;
            case MEAL:
                headerDesc = mContext.getString(R.string.v004_text_tiger_bites_description);
                break;
            case BMF:
                headerDesc = mContext.getString(R.string.v004_text_boardmefirst_description);
                break;
            case QJMP:
                headerDesc = mContext.getString(R.string.v004_text_queuejump_description);
                break;
            case TRANSFER:
                // The TRANSFER text depends on the carrier code of the segment's second flight
                // designator; one specific code selects a separate string.
                String carrierCode = mLocSegment.segment.FlightDesignator_2.getCarrierCode();
                if (carrierCode.equals("IT")) {
                    headerDesc = mContext.getString(R.string.v004_text_tiger_connect_description_it);
                }
                else {
                    headerDesc = mContext.getString(R.string.v004_text_tiger_connect_description);
                }
                break;
            case TPLS:
                headerDesc = mContext.getString(R.string.v004_text_tiger_plus_description);
                break;
            case LUGGAGE:
                headerDesc = mContext.getString(R.string.v004_text_baggage_description);
                break;
            case ACEM: // Insurance
                // Requires the hosting activity to implement IFlowActivity. The description and
                // the amount text are separated by a blank line.
                InsuranceAvailability insuranceAvailability = ((IFlowActivity) mFragment
                        .getActivity()).getBookingSession().insuranceAvailability;
                if (insuranceAvailability != null) {
                    headerDesc = insuranceAvailability.getDescriptionText();
                    headerDesc += "\n\n"
                            + insuranceAvailability.getAmountTextAddonPanel();
                }
                break;
        }
        headerDescText.setText(headerDesc);

        // Sets the initial count label while the header is built.
        updateGroupAmountIndicator();
        parent.addView(childHeader);
    }

    /**
     * ACEM gets a single row with a null passenger; every other category gets one row per
     * passenger, in the segment's passenger order.
     */
    private void addChildItems(ViewGroup parent) {
        if (mCategory == AddonCategory.ACEM) {
            addChildItemView(parent, null);
        }
        else {
            for (Passenger pax : mLocSegment.passengers) {
                addChildItemView(parent, pax);
            }
        }
    }

    /**
     * Builds and adds one row; pax is null for the ACEM row.
     */
    protected abstract void addChildItemView(ViewGroup parent, final Passenger pax);

    /**
     * Handles a tap on a passenger's row; the three TextViews belong to that row so results can be
     * written back to it.
     */
    public abstract void onChildViewClicked(Passenger pax, TextView customText,
            TextView selectedText, TextView price);
    
    /**
     * Writes the passenger's current selection for this category into the given row views.
     */
    public abstract void showSelectedItem(Passenger pax,
            TextView customText,
            TextView selectedText, TextView price);

    /**
     * Uses only the first booking name: the first name, then a space, the last name's initial and
     * a dot. For example, "Ann" and "Lee" give "Ann L.", and an empty first name gives " L.". A
     * null passenger or an empty name list gives "".
     */
    public static String getDisplayNameShort(Passenger pax) {
        if (pax != null && pax.getNames() != null && pax.getNames().size() > 0) {
            BookingName name = pax.getNames().get(0);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(name.getFirstName())) {
                builder.append(name.getFirstName());
            }
            if (!TextUtils.isEmpty(name.getLastName())) {
                builder.append(" ").append(name.getLastName().charAt(0)).append(".");
            }
            return builder.toString();
        }

        return "";
    }
    
    /**
     * Counts passengers with a selection in this category, skipping BG00. For example, with
     * LUGGAGE and passengers holding BG00, another code and nothing, the count is 1, shown as "x
     * 1".
     */
    protected void updateGroupAmountIndicator() {
        int count = 0;
        if (mLocSegment.passengers != null) {
            for (Passenger pax : mLocSegment.passengers) {
                LocSSR locssr = mLocSegment.getSelectedLocSSR(pax, mCategory);
                if (locssr != null) {
                    if (!locssr.ssrCode.equals(AddonsBaggage.BG00.name())) {
                        count++;
                    }
                }
            }
        }

        setGroupAmountText(count);
    }

    /**
     * The selected state marks a nonzero count: 0 shows "x 0" unselected, and 2 shows "x 2"
     * selected.
     */
    protected void setGroupAmountText(int count) {
        mGroupAmount.setText("x " + count);
        if (count == 0) {
            mGroupAmount.setSelected(false);
        }
        else {
            mGroupAmount.setSelected(true);
        }
    }

    
    /**
     * Only changes the container and the indicator; it does not notify the collapse listener.
     */
    public void collapseChildLayout() {
        if (childContainer != null) {
            childContainer.collapse();
            mExpandIndicator.setImageResource(R.drawable.ic_common_dropdown_down);
        }
    }

    /**
     * The expand listener is told before the indicator switches to the up arrow.
     */
    public void expandChildLayout() {
        if (childContainer != null) {
            childContainer.expand();

            if (mExpandListener != null) {
                mExpandListener.onPanelExpanded(this);
            }
            mExpandIndicator.setImageResource(R.drawable.ic_common_dropdown_up);
        }
    }
    
    public void setOnPanelExpandListener(OnPanelExpandListener listener) {
        mExpandListener = listener;
    }
    
    public void setOnPanelCollapseListener(OnPanelCollapseListener listener) {
        mCollapseListener = listener;
    }
}
