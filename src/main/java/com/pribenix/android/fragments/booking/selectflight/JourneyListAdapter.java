/*
 * Renders flight journeys as selectable list rows, each showing a date title, a subtitle with
 * flight numbers, a price or sold-out label, and a struck-through undiscounted price where one
 * applies. setData replaces the items, resets the selection and preselects a row: the journey
 * whose sell key matches the one given to the constructor, or else the cheapest priced journey.
 * getView records per-position enabled state in a SparseArray that isEnabled reads, so a row
 * counts as enabled only after it has been bound with a price. Selection goes through setSelected,
 * which notifies the journey-selected listener, while info-button taps reach onClick and are
 * passed to the info listener.
 */
package com.pribenix.android.fragments.booking.selectflight;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.helpers.DateTimeHelper;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class JourneyListAdapter extends ArrayAdapter<Journey> implements View.OnClickListener {

    public interface OnJourneyInfoClickListener {
        public void OnJourneyInfoClicked(Journey journey);
    }

    public interface OnJourneySelectedListener {
        public void OnJourneySelected(Journey journey);
    }

    static class ViewHolder {
        public ImageView radioButton;
        public TextView title;
        public TextView subTitle;
        public TextView txtPrice;
        public TextView txtFullPrice;
        public ImageView flightInfo;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The value -1 means no selection; any other value is a position in the adapter's current
     * order.
     */
    private int mSelected = -1;
    /**
     * Stays null when no current journey was given, and then preselection falls straight to the
     * cheapest journey.
     */
    private String mCurrentJourneySellKey;

    private int mColorLightGray, mColorYellow;

    /**
     * Filled by getView and cleared by setData; a position with no entry reads as disabled in
     * isEnabled.
     */
    private SparseArray<Boolean> enableMap = new SparseArray<Boolean>();

    private OnJourneyInfoClickListener mOnJourneyInfoClickListener;
    private OnJourneySelectedListener mOnJourneySelectedListener;

    public JourneyListAdapter(Context context, Journey currentJourney) {
        // A layout resource of 0 is passed because getView inflates its own row layout.
        super(context, 0);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCurrentJourneySellKey = currentJourney != null ? currentJourney.JourneySellKey : null;

        mColorLightGray = context.getResources().getColor(R.color.text_gray_light);
        mColorYellow = context.getResources().getColor(R.color.tiger_yellow);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in the tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_flight_list_item, null);

            holder = new ViewHolder();
            holder.radioButton = (ImageView) convertView.findViewById(R.id.checkbox_flight);
            holder.title = (TextView) convertView.findViewById(R.id.search_flight_subitem_title);
            holder.subTitle = (TextView) convertView.findViewById(R.id.search_flight_subitem_subtitle);
            holder.flightInfo = (ImageView) convertView.findViewById(R.id.btn_flight_info);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.price);
            holder.txtFullPrice = (TextView) convertView.findViewById(R.id.original_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Journey journey = getItem(position);
        if (journey != null) {
            String title = BookingSelectFlightHelper.getJourneyDateTitle(journey);
            holder.title.setText(title);

            StringBuilder listSubTitle = new StringBuilder();

            // The first segment must exist; the subtitle is its departure day followed by one ", "
            // plus carrier code and flight number for each segment.
            String stdDay = DateTimeHelper.dateToddMMM(journey.Segments[0].STD);
            listSubTitle.append(stdDay);

            for (Segment segment : journey.Segments) {
                listSubTitle.append(", ")
                        .append(segment.FlightDesignator_2.getCarrierCode())
                        .append(segment.FlightDesignator_2.getFlightNumber());
            }
            holder.subTitle.setText(listSubTitle.toString());

            // The row position goes in the button's tag so the shared onClick can look up which
            // journey was tapped.
            holder.flightInfo.setOnClickListener(this);
            holder.flightInfo.setTag(position);


            //display price for each journey
            BigDecimal price = BookingSelectFlightHelper.getSingleJourneyPrice(journey);
            // A null price marks the journey as sold out, so it gets grey text, no original price
            // and a disabled row.
            if (price == null) {
                holder.txtPrice.setText(R.string.v002_text_sold_out);
                holder.txtPrice.setTextColor(mColorLightGray);
                holder.txtFullPrice.setVisibility(View.GONE);
                // SparseArray.append replaces any earlier value for a position that is bound
                // again.
                enableMap.append(position, false);
            } else {
                holder.txtPrice.setTextColor(mColorYellow);
                // display the journey price
                String currencyCode = journey.Segments[0].Fares[0].PaxFares[0].ServiceCharges.get(0).CurrencyCode; // gets currency
                holder.txtPrice.setText(BookingHelper.getFormattedPriceStripZero(price, currencyCode)); //Format the price based on the selected currency code
                enableMap.append(position, true);

                BigDecimal originalPrice = BookingSelectFlightHelper.getSingleJourneyPriceWithoutDiscount(journey);
                // The prices are compared as doubles, so 100 and 100.00 count as equal and no
                // strike-through is shown.
                if (originalPrice != null && originalPrice.doubleValue() != price.doubleValue()) {
                    // The strike-through flag is OR-ed onto existing paint flags and never
                    // cleared; recycled views keep it, which is harmless because the view is
                    // hidden when no original price applies, and on sold-out rows.
                    holder.txtFullPrice.setPaintFlags(holder.txtFullPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.txtFullPrice.setText(BookingHelper.getFormattedPrice(originalPrice, currencyCode));
                    holder.txtFullPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.txtFullPrice.setVisibility(View.GONE);
                }
            }
        }

        //a disabled radio button should not be checked
        if(holder.radioButton.isEnabled()) {
            holder.radioButton.setSelected(mSelected == position);
        } else{
            holder.radioButton.setSelected(false);
        }

        return convertView;
    }

    /**
     * The list is redrawn even for -1, which clears every mark, but the listener is called only
     * for a real, non-null item.
     */
    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();

        if(mSelected == -1 || getItem(mSelected) == null){
            return;
        }

        if (mOnJourneySelectedListener != null) {
            mOnJourneySelectedListener.OnJourneySelected(getItem(mSelected));
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions never bound, or bound as sold out, return false.
        return (enableMap.get(position)==null?false:enableMap.get(position));
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public Journey getSelectedJourney() {
        // The range check makes an index that is out of range after the data changes return null
        // instead of an item.
        if (mSelected >= 0 && mSelected < getCount()) {
            return getItem(mSelected);
        }

        return null;
    }

    public void setData(List<Journey> journeys) {
        // Notifications are turned off so each add does not redraw; the notifyDataSetChanged
        // inside setSelected redraws once and turns ArrayAdapter's notify-on-change back on.
        setNotifyOnChange(false);
        clear();
        for (Journey journey : journeys) {
            this.add(journey);
        }
        // Old positions would otherwise keep the enabled states of journeys that are no longer at
        // those rows.
        enableMap.clear();
        mSelected = -1;
        preSelectCheapestItem(journeys);
    }

    private void preSelectCheapestItem (List<Journey> journeys) {
        int selectItem = -1;

        // The first journey with an equal sell key wins, which keeps the row chosen earlier.
        if (mCurrentJourneySellKey != null) {
            for (int i = 0; i < journeys.size(); i++) {
                if (mCurrentJourneySellKey != null && mCurrentJourneySellKey.equals(journeys.get(i).JourneySellKey)) {
                    selectItem = i;
                    break;
                }
            }
        }

        // Strict greater-than keeps the earliest of equal prices; for prices 120, 90, sold out, 90
        // the choice is index 1, and if every journey is sold out it stays -1.
        if (selectItem == -1) {
            BigDecimal price = null;
            for (int i = 0; i < journeys.size(); i++) {
                BigDecimal journeyPrice = BookingSelectFlightHelper.getSingleJourneyPrice(journeys.get(i));
                if (journeyPrice != null && (price == null || price.compareTo(journeyPrice) > 0)) {
                    selectItem = i;
                    price = journeyPrice;
                }
            }
        }

        // This also fires the selected listener for the preselected journey.
        setSelected(selectItem);
    }


    public void setOnJourneyInfoClickListener(OnJourneyInfoClickListener listener) {
        mOnJourneyInfoClickListener = listener;
    }

    public void setOnJourneySelectedListener(OnJourneySelectedListener listener) {
        mOnJourneySelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_flight_info) {
            if (mOnJourneyInfoClickListener != null && v.getTag() != null) {
                // The tag holds the position stored by getView when the row was last bound.
                int position = (Integer) v.getTag();
                mOnJourneyInfoClickListener.OnJourneyInfoClicked(getItem(position));
            }
        }
    }

    /**
     * Sorting moves items, and mSelected follows the selected journey; enableMap, keyed by
     * position, may point at different journeys until rows are rebound or setData is called.
     * Unknown sort keys leave the order unchanged.
     */
    public void sortListBy(String sortBy) {
        Journey selected = getSelectedJourney();
        // Sorts by the first segment's scheduled departure, earliest first.
        if (sortBy.equals("date")) {
            this.sort(new Comparator<Journey>() {
                @Override
                public int compare(Journey lhs, Journey rhs) {
                    return lhs.Segments[0].STD.compareTo(rhs.Segments[0].STD);
                }
            });
        } else if (sortBy.equals("fare")) {
            this.sort(new Comparator<Journey>() {

                @Override
                public int compare(Journey lhs, Journey rhs) {
                    // Sold-out journeys (null price) sort after priced ones; two sold-out journeys
                    // compare as equal.
                    BigDecimal lhsPrice = BookingSelectFlightHelper.getSingleJourneyPrice(lhs);
                    BigDecimal rhsPrice = BookingSelectFlightHelper.getSingleJourneyPrice(rhs);
                    if (lhsPrice == null) {
                        return rhsPrice == null ? 0 : 1;
                    }
                    if (rhsPrice == null) {
                        return -1;
                    }
                    return lhsPrice.compareTo(rhsPrice);
                }

            });
        }
        // getPosition finds the same journey object at its new place, so the selection follows the
        // journey rather than the old index.
        mSelected = getPosition(selected);
    }
}
