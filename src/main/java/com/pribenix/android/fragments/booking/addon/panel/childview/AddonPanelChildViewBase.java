/*
 * Shows one passenger's row inside an add-on panel. The layout is inflated and its three text
 * views are looked up once, at construction. initValues then binds the panel and passenger, fills
 * in the name and lets the panel fill in the selection and price. Taps go back to the same panel
 * along with the same three views, so the panel decides what the row shows.
 */
package com.pribenix.android.fragments.booking.addon.panel.childview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.fragments.booking.addon.panel.AddonPanel;

public class AddonPanelChildViewBase extends LinearLayout {

    private AddonPanel mPanel;
    private Passenger mPax;

    private TextView mTxtName;
    private TextView mTxtSelection;
    private TextView mTxtPrice;

    public AddonPanelChildViewBase(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.addons_panel_child_item, this);

        mTxtName = (TextView) this.findViewById(R.id.addons_child_item_name);
        mTxtSelection = (TextView) this.findViewById(R.id.addons_child_item_selection);
        mTxtPrice = (TextView) this.findViewById(R.id.addons_child_item_price);

    }

    /**
     * Each call replaces the stored panel and passenger and installs a new listener. A recycled
     * row therefore forwards taps for the passenger bound most recently.
     */
    public void initValues(AddonPanel panel, Passenger pax) {
        mPanel = panel;
        mPax = pax;

        mTxtName.setText(AddonPanel.getDisplayNameShort(mPax));
        mPanel.showSelectedItem(mPax, mTxtName, mTxtSelection, mTxtPrice);
	   
	   setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			mPanel.onChildViewClicked(mPax, mTxtName, mTxtSelection, mTxtPrice);
			
		}
	});
    }
 
    // Set the index for the selection TextView
    public void setTagForSelectionView(Integer index) {
	mTxtSelection.setTag(index);
    }

    private String getChildItemTitle(Passenger pax) {
        return String.format("%s %s", pax.getNames().get(0).getFirstName(),
                pax.getNames().get(0).getLastName());
    }
}
