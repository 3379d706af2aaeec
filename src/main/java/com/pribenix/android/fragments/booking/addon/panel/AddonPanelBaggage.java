/*
 * Shows one baggage row per passenger and opens the add-on picker when a row is tapped. After a
 * pick, it refreshes the row, then the group count, then posts a shopping-cart update event. A row
 * shows the selected baggage name and price, or the name stored for BG00 with a zero price when
 * nothing is selected.
 */
package com.pribenix.android.fragments.booking.addon.panel;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dialog.addonspicker.AddonsPickerBase;
import com.pribenix.android.dialog.addonspicker.OnAddonsPickedListener;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.UpdateShoppingCartEvent;
import com.pribenix.android.fragments.booking.addon.panel.childview.AddonPanelChildViewBase;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.AddonsBaggage;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.math.BigDecimal;

public class AddonPanelBaggage extends AddonPanel {

    public AddonPanelBaggage(Fragment fragment, LocSegment locSegment, AddonCategory category) {
        super(fragment, locSegment, category);
    }
    
    /**
     * Of the panels shown, only this one passes the init-show flag through to the base class.
     */
    public AddonPanelBaggage(Fragment fragment, LocSegment locSegment, AddonCategory category,
            boolean initShow) {
        super(fragment, locSegment, category, initShow);
    }
    
    @Override
    protected void addChildItemView(ViewGroup parent, Passenger pax) {
        // A generic row view that receives this panel and the passenger.
        AddonPanelChildViewBase childView = new AddonPanelChildViewBase(mContext);
        childView.initValues(this, pax);
        parent.addView(childView);
    }

    @Override
    public void onChildViewClicked(final Passenger pax, final TextView mTxtName,
            final TextView mTxtSelection, final TextView mTxtPrice) {
            String catName = mContext.getString(R.string.v004_text_baggage_selection);
            // The boolean argument is false here, while the meal panel passes true; its effect is
            // up to the picker.
            AddonsPickerBase.show(mFragment.getFragmentManager(),
                    mLocSegment, pax, catName, mCategory
                    , false,
                    new OnAddonsPickedListener() {

                @Override
                public void onAddonsPicked() {
                    // The count is refreshed after the row because updateGroupAmountIndicator
                    // re-reads every passenger's selection, including the one just picked.
                    showSelectedItem(pax, mTxtName, mTxtSelection, mTxtPrice);
                    updateGroupAmountIndicator();

                    BusProvider.getInstance().post(new UpdateShoppingCartEvent());

                }

            });
    }

    @Override
    public void showSelectedItem(Passenger pax, TextView mTxtName,
            TextView mTxtSelection, TextView mTxtPrice) {
        // Leaves the row unchanged when the segment or its selection map is absent.
        if (mLocSegment == null || mLocSegment.selectedSSRs == null) {
            return;
        }

        LocSSR baggage = mLocSegment.getSelectedLocSSR(
                pax, mCategory);

        StringBuilder builder = new StringBuilder();
        if (baggage != null) {
            builder.append(baggage.name);
        } else {
            // With no selection the row shows the BG00 name, so it reads the same as a passenger
            // who picked BG00.
            builder.append(AddonDAO.getNameByCode(AddonsBaggage.BG00
                    .name()));
        }
        mTxtSelection.setText(builder.toString());

        // Starts from a zero of scale 0 and adds the selected price, if there is one.
        BigDecimal price = new BigDecimal(0);
        if (baggage != null) {
            price = price.add(baggage.price);
        }

        String priceCurrency = "";
        if (baggage != null) {
            priceCurrency = baggage.currency;
        }

        // BigDecimal.equals also compares scale, so only the unselected default takes this branch.
        // A selected price of 0.00 has scale 2 and goes to the formatter.
        if (price.equals(BigDecimal.ZERO)) {
            mTxtPrice.setText("0.00");
        } else if (!TextUtils.isEmpty(priceCurrency)) {
            mTxtPrice.setText(BookingHelper.getFormattedPrice(price,
                    priceCurrency));
        } else {
            // A missing or empty currency is formatted with an empty currency string.
            mTxtPrice.setText(BookingHelper.getFormattedPrice(price, ""));
        }
    }
}
