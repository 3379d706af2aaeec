/*
 * Binds a list of SSRs to ListView rows, each showing a name, a price and a selection marker. The
 * constructor copies the given list, so later changes to the caller's list do not reach the rows.
 * The selected code is held apart from the items. Callers set it and then call
 * notifyDataSetChanged, and each row redraws its marker by comparing its own SSR code with that
 * code.
 */
package com.pribenix.android.dialog.addonspicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class AddonsPickerAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<LocSSR> mItems;
    /**
     * Code of the chosen SSR. A null value means no row shows as selected.
     */
    private String mSelectedCode;

    private AddonCategory mCat;
    private LocSegment mLocSegment;

    public AddonsPickerAdapter(Context context, List<LocSSR> items, AddonCategory cat, LocSegment locSegment) {
        mContext = context;

        mItems = new ArrayList<LocSSR>(items);
        mInflater = LayoutInflater.from(context);

        mCat = cat;
        mLocSegment = locSegment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public LocSSR getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder kept in their tag, which avoids repeating the
        // findViewById lookups on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.addons_baggagepicker_item, parent, false);

            holder = new ViewHolder();
            holder.radio = (ImageView) convertView.findViewById(R.id.baggage_checkbox);
            holder.text = (TextView) convertView.findViewById(R.id.baggage_name);
            holder.price = (TextView) convertView.findViewById(R.id.baggage_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LocSSR ssr = mItems.get(position);
        // The marker is cleared first because a recycled row may still show the previous item's
        // selection.
        holder.radio.setSelected(false);

        if (ssr != null) {
            String ssrCode = ssr.ssrCode;

            // For luggage, the name is looked up by SSR code through AddonDAO rather than read
            // from the SSR. Other categories show ssr.name. Both format the price with the SSR's
            // own currency.
            switch (mCat) {
                case LUGGAGE:
                    holder.text.setText(AddonDAO.getNameByCode(ssrCode));
                    holder.price.setText(BookingHelper.getFormattedPrice(ssr.price, ssr.currency));
                    break;
                default:
                    holder.text.setText(ssr.name);
                    holder.price.setText(BookingHelper.getFormattedPrice(ssr.price, ssr.currency));
                    break;
            }
            // Rows match the selection by code, not by object identity, so a choice stored on the
            // segment still highlights a different but equal-coded SSR instance.
            holder.radio.setSelected(ssrCode.equals(mSelectedCode));

        } else {
            // A null entry renders as a blank row with no marker.
            holder.text.setText("");
            holder.price.setText("");
        }
        return convertView;
    }


    static class ViewHolder {
        public ImageView radio;
        public TextView text;
        public TextView price;
    }

    public void setSelectedCode(String selectedCode) {
        mSelectedCode = selectedCode;
    }

    public String getSelectedCode() {
        return mSelectedCode;
    }
}
