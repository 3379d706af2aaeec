/*
 * Feeds a recent-search list in which each row shows a circular destination image loaded with
 * Picasso, an origin-destination title built from station names, the travel date or date range,
 * and a passenger summary. setData replaces the list and refreshes the view. getCount pads the
 * list to at least five rows, and getView hides every padding row because getItem returns null
 * past the end of the data.
 */
package com.pribenix.android.dialog.recentsearchpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;
import com.pribenix.android.boxever.campaign.BoxeverSearch;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.utils.picasso.CircleTransform;

import java.util.List;

public class RecentSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Null until setData is first called; getCount and getItem both treat null as an empty list.
     */
    private List<BoxeverSearch> mItems;

    private Context mContext;


    public RecentSearchAdapter(Context context) {
        mContext = context;
        mInflater= LayoutInflater.from(context);
    }

    public void setData(List<BoxeverSearch> items){
        mItems = items;
        notifyDataSetChanged();
    }
    public int getCount() {
        // At least five rows are reported: null or 3 items give 5, while 7 items give 7; rows past
        // the data come back null from getItem and are drawn invisible.
        return mItems != null && mItems.size() >= 5 ? mItems.size() : 5;
    }

    public BoxeverSearch getItem(int position) {
        // Positions at or beyond the list size, including the padding rows added by getCount,
        // yield null.
        return mItems  != null  && mItems.size() >  position ? mItems.get(position) : null;
    }

    public long getItemId(int position) {
        return  position;
    }

    public View getView(int position, View convertView, ViewGroup parent){

        ViewHolder holder;

        if(convertView == null){
            convertView = mInflater.inflate(R.layout.dialog_recent_search_list_item, parent, false);
            holder = new ViewHolder();
            // The holder is stored as the view's tag so a recycled convertView can skip the
            // findViewById lookups below.
            convertView.setTag(holder);

            holder.thumb = (ImageView) convertView.findViewById(R.id.recent_search_thumb);
            holder.title = (TextView)convertView.findViewById(R.id.recent_search_title);
            holder.date = (TextView)convertView.findViewById(R.id.recent_search_date);
            holder.pax = (TextView)convertView.findViewById(R.id.recent_search_pax);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        BoxeverSearch item = getItem(position);
        if( item != null){
            convertView.setVisibility(View.VISIBLE);

            // With no destination any pending load is cancelled and the placeholder is shown.
            if(item.destination != null) {
                // The image URL is the configured station image base, then the lower-cased
                // destination code, then .jpg; the placeholder shows while it loads and
                // CircleTransform crops the result to a circle.
                Picasso.with(mContext)
                        .load(mContext.getString(R.string.station_images_url) + item.destination.toLowerCase() + ".jpg")
                        .placeholder(R.drawable.ic_msg_item_placeholder)
                        .transform(new CircleTransform())
                        .into(holder.thumb);
            } else {
                Picasso.with(mContext).cancelRequest(holder.thumb);
                holder.thumb.setImageResource(R.drawable.ic_msg_item_placeholder);
            }
            String origin = StationDAO.getName(item.origin);
            String destination = StationDAO.getName(item.destination);

            holder.title.setText(origin+" - "+destination);
            StringBuilder date = new StringBuilder();
            if (item.date != null){
                date.append(DateTimeHelper.dateToMMMddyyyy(item.date));
            }
            // The return date is appended only for a round trip ("RT") that has one, giving "start
            // - end"; otherwise only the departure date is shown, or empty text when there is no
            // date.
            if("RT".equals(item.flight_type) && item.return_date != null){
                date.append(" - ");
                date.append(DateTimeHelper.dateToMMMddyyyy(item.return_date));
            }
            holder.date.setText(date.toString());
            if (item.pax != null){
                // pax holds dash-separated counts in adult, child, infant order; zero counts are
                // skipped and slots after the third are ignored, so "2-1-0" becomes "2 <adult
                // text>, 1 <child text>".
                String[] pax = item.pax.split("-");
                StringBuilder paxString = new StringBuilder();
                for (int i = 0; i < pax.length; i++) {
                    String _pax = pax[i];
                    if (_pax.equals("0")) {
                        continue;
                    }
                    if (i == 0){
                        paxString.append(_pax).append(" ").append(mContext.getString(R.string.v000_text_adult));
                        continue;
                    }

                    if (i == 1){
                        paxString.append(", ").append(_pax).append(" ").append(mContext.getString(R.string.v000_text_child));
                        continue;
                    }
                    if (i == 2){
                        paxString.append(", ").append(_pax).append(" ").append(mContext.getString(R.string.v000_text_infant));
                        continue;
                    }
                }
                holder.pax.setText(paxString.toString());
            }
        }else{
            // Padding rows are made invisible rather than gone, so they keep their space in the
            // list.
            convertView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
    /**
     * Caches one row's child views; it is filled once when the row is inflated and reused whenever
     * that row is recycled.
     */
    static class ViewHolder {
        public ImageView thumb;
        public TextView title;
        public TextView date;
        public TextView pax;

    }
}
