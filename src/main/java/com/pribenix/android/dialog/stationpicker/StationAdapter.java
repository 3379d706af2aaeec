/*
 * Feeds the station picker list, turning a flat list of stations into two kinds of rows: header
 * rows and selectable station rows. A header row is recognised by an empty station code and shows
 * the text kept in its countryCode. Rows past the end of the data are padded out and drawn
 * invisible, so the list always reports at least eight rows. The selected station code and the
 * distance flag are plain fields read on each getView call, so they must be set before setData,
 * whose notifyDataSetChanged triggers the redraw.
 */
package com.pribenix.android.dialog.stationpicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Station;

import java.text.NumberFormat;
import java.util.List;

public class StationAdapter extends BaseAdapter implements ListAdapter {

    /**
     * Caches the row's child views in the view's tag; header rows fill only text, while station
     * rows fill all three fields.
     */
    static class ViewHolder {
        public TextView text;
        public ImageView radio;
        public TextView distance;
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Whole numbers only, so a distance of 12.6 km is shown as 13 km.
     */
    private static final NumberFormat DISTANCE_FORMAT;
    static {
        DISTANCE_FORMAT = NumberFormat.getNumberInstance();
        DISTANCE_FORMAT.setMaximumFractionDigits(0);
        DISTANCE_FORMAT.setMinimumFractionDigits(0);
    }

    private List<Station> mData;
    private String mSelectedStationCode;
    private LayoutInflater mInflater;
    private boolean mShowingDistanceForFirstItems = false;

    public StationAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // With two view types, a recycled convertView always comes from the same layout as type,
        // so its tag holds a matching holder.
        if (convertView == null) {
            if (type == TYPE_HEADER) {
                convertView = mInflater.inflate(R.layout.dialog_station_list_item_header, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.picker_header);
                convertView.setTag(holder);
            } else {
                convertView = mInflater.inflate(R.layout.dialog_station_list_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.station_name);
                holder.radio = (ImageView) convertView.findViewById(R.id.station_selected);
                holder.distance = (TextView) convertView.findViewById(R.id.station_distance);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Station data = getItem(position);
        if (data != null) {
            // Reset visibility, as a recycled view may have been hidden for a padding row.
            convertView.setVisibility(View.VISIBLE);
            if (type == TYPE_HEADER) {
                holder.text.setText(data.countryCode);
            } else {
                holder.radio.setVisibility(View.VISIBLE);
                holder.text.setText(StationDAO.getStationString(data));
                holder.distance.setVisibility(View.GONE);
                if (data.code.equals(mSelectedStationCode)) {
                    holder.radio.setSelected(true);
                } else {
                    holder.radio.setSelected(false);
                    // Only the nearby section right after the first header shows distances
                    if (mShowingDistanceForFirstItems && position > 0 && position <= 3) {
                        holder.distance.setVisibility(View.VISIBLE);
                        // Distance is stored in metres, so 2,400 becomes 2.4 and is shown as "2
                        // km".
                        holder.distance.setText(DISTANCE_FORMAT.format(data.distance/1000f) + " km");
                    }
                }
            }
        } else {
            // Padding row: it keeps its place in the list but is drawn blank.
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Always report at least 8 rows; missing rows are rendered invisible
        return mData != null && mData.size() >= 8 ? mData.size() : 8;
    }

    @Override
    public Station getItem(int position) {
        // Positions past the data give null, and so does every position when no data is set.
        return mData != null && mData.size() > position ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<Station> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSelectedStationCode(String selectedStationCode) {
        mSelectedStationCode = selectedStationCode;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Null padding rows fall into TYPE_ITEM, so they use the station layout and stay enabled.
        return getItem(position) != null && TextUtils.isEmpty(getItem(position).code) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are not clickable; padding rows are, and clicks on them give a null item.
        return getItemViewType(position) == TYPE_ITEM;
    }

    public void setShowingDistanceForFirstItems(boolean showingDistance) {
        mShowingDistanceForFirstItems = showingDistance;
    }

    public boolean isShowingDistanceForFirstItems() {
        return mShowingDistanceForFirstItems;
    }
}
