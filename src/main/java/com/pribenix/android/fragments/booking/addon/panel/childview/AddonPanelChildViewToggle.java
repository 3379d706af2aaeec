/*
 * Shows one passenger's toggle row for a single optional service in a toggle-style add-on panel.
 * The layout is inflated and its views are looked up once. initValues then binds the panel,
 * passenger and offered service, fills in the name, service label and price, and sets the checkbox
 * state. The row is its own click listener and passes the passenger, service and checkbox to the
 * panel, which decides the new selection. The panel can later refresh the row through
 * updatePriceView and updateCheckBoxView, and can reach the price view, checkbox and passenger
 * through the getters.
 */
package com.pribenix.android.fragments.booking.addon.panel.childview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanel;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanelToggle;
import com.pribenix.android.models.booking.LocSSR;

public class AddonPanelChildViewToggle extends LinearLayout implements View.OnClickListener {

    private AddonPanelToggle mPanel;
    private Passenger mPax;
    private LocSSR mAvailableLocSSR;

    private TextView mTxtPaxName;
    private TextView mTxtSSRName;
    private TextView mTxtPrice;

    private ImageView mCheckBox;
    

    public AddonPanelChildViewToggle(Context context) {
        super(context);
        this.init(context);
    }
    
    public TextView getTxtPrice() {
		return mTxtPrice;
	}


	public ImageView getCheckBox() {
		return mCheckBox;
	}
	
	public Passenger getPassenger(){
		return mPax;
	}


	private void init(Context context) {
        inflate(context, R.layout.addons_panel_child_item_toggle, this);

        mTxtPaxName = (TextView) this.findViewById(R.id.addons_child_item_toggle_name);
        mTxtSSRName = (TextView) this.findViewById(R.id.addons_child_item_toggle_ssr);
        mTxtPrice = (TextView) this.findViewById(R.id.addons_child_item_toggle_price);
        mCheckBox = (ImageView) this.findViewById(R.id.addons_child_item_toggle_checkbox);
    }

    /**
     * locSSR may be null. In that case the service label and price keep whatever the layout gave
     * them, and a tap passes null as the service to the panel.
     */
    public void initValues(AddonPanelToggle panel, Passenger pax, LocSSR locSSR) {
        mPanel = panel;
        mPax = pax;
        mAvailableLocSSR = locSSR;

        mTxtPaxName.setText(AddonPanel.getDisplayNameShort(mPax));
        if( mAvailableLocSSR != null ) {
            mTxtSSRName.setText(mAvailableLocSSR.name);    
        }
        
        this.updatePriceView();
        this.updateCheckBoxView();
        this.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		mPanel.onChildViewToggled(mPax, mAvailableLocSSR, mCheckBox);
	}
	
	public void updatePriceView() {
        if( mAvailableLocSSR != null ) {
            // The price and currency both come from the bound service and are formatted together
            // by BookingHelper.
            String priceString = BookingHelper.getFormattedPrice(mAvailableLocSSR.price, mAvailableLocSSR.currency);
            mTxtPrice.setText(priceString);    
        }
    }

    /**
     * The checkbox is selected only when the panel reports a selection for this passenger. Before
     * initValues, when there is no panel or passenger yet, the state is left as it is.
     */
    public void updateCheckBoxView() {
        if( mPanel != null && mPax != null ) {
            if( mPanel.getSelectedLocSSR(mPax) != null ) {
                mCheckBox.setSelected(true);
            } else {
            		mCheckBox.setSelected(false);
            }
        }
    }

}
