/*
 * Shows one meal row per passenger. Tapping a row opens the add-on picker, and after a pick the
 * row, the group count and the shopping cart are refreshed, in that order. A row shows the
 * passenger's short name and the selected meal's name and formatted price. With no meal it shows a
 * placeholder and an empty price.
 */
package com.pribenix.android.fragments.booking.addon.panel;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dialog.addonspicker.AddonsPickerBase;
import com.pribenix.android.dialog.addonspicker.OnAddonsPickedListener;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.UpdateShoppingCartEvent;
import com.pribenix.android.fragments.booking.addon.panel.childview.AddonPanelChildViewBase;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.math.BigDecimal;

public class AddonPanelMeal extends AddonPanel {

    public AddonPanelMeal(Fragment fragment, LocSegment locSegment, AddonCategory category) {
        super(fragment, locSegment, category);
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
        String categoryName =
                mContext.getString(R.string.v004_text_pre_order_tiger_bites);
        // The boolean argument is true here, while the baggage panel passes false; its effect is
        // up to the picker.
        AddonsPickerBase.show(
                mFragment.getFragmentManager(),
                mLocSegment,
                pax,
                categoryName,
                mCategory,
                true,
                new OnAddonsPickedListener() {

                    @Override
                    public void onAddonsPicked() {
                        showSelectedItem(pax, mTxtName, mTxtSelection, mTxtPrice);

                        // Recounts passengers with a meal selected, now including this pick.
                        updateGroupAmountIndicator();

                        BusProvider.getInstance().post(new UpdateShoppingCartEvent());
                    }

                });
    }

    @Override
    public void showSelectedItem(Passenger pax, TextView mTxtName,
            TextView mTxtSelection, TextView mTxtPrice) {
        // Leaves the row unchanged, including the name, when the segment or its selection map is
        // absent.
        if (mLocSegment == null || mLocSegment.selectedSSRs == null) {
            return;
        }

        // Unlike the baggage panel, this also rewrites the name field, using the first name plus
        // last initial.
        mTxtName.setText(getDisplayNameShort(pax));

        LocSSR meal = mLocSegment.getSelectedLocSSR(pax, mCategory);
        // No meal shows placeholder text and an empty price, not a zero price.
        if (meal == null) {
            mTxtSelection.setText(mContext
                    .getString(R.string.v004_placeholder_tiger_bites));
            mTxtPrice.setText("");
        }
        else {
            mTxtSelection.setText(meal.name);

            // The total is just the meal price added to zero; a missing or empty currency is
            // formatted with an empty currency string.
            BigDecimal total = new BigDecimal(0);
            total = total.add(meal.price);

            String dispCurrency = meal.currency;

            if (!TextUtils.isEmpty(dispCurrency)) {
                mTxtPrice.setText(BookingHelper.getFormattedPrice(total,
                        dispCurrency));
            }
            else {
                mTxtPrice.setText(BookingHelper.getFormattedPrice(total, ""));
            }
        }
    }
}
