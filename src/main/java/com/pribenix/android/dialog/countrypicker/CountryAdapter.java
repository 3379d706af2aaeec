/*
 * Feeds the country picker list with a searchable list of countries. When the app knows the device
 * location, the list opens with a "closest to your location" header and the nearest country,
 * followed by a second header and the full list. Headers are plain Country objects with no code,
 * their label held in the currency field, and getItemViewType tells them apart from rows.
 * Filtering matches typed text against localized names in the unfiltered list. Publishing an
 * unfiltered result lets notifyDataSetChanged put the nearest section back, while a filtered
 * result shows matches only.
 */
package com.pribenix.android.dialog.countrypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.models.json.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements Filterable {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * mData is what the list shows, header rows included.
     */
    private List<Country> mData;
    /**
     * Null when no location was available at construction; in that case no nearest section is ever
     * added.
     */
    private List<Country> mNearestCountries;
    /**
     * Read-only view of the caller's list; every filter pass starts from it.
     */
    private List<Country> mUnfilteredCountries;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * True while a non-empty search is shown; while set, the nearest section is not added.
     */
    private boolean mIsFiltered = false;
    /**
     * Code of the row whose radio is marked; null marks none.
     */
    private String mSelectedCode;

    static class ViewHolder {

        public TextView text;
        public TextView prefix;
        public ImageView radio;

    }

    public CountryAdapter(final Context context, List<Country> data) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mUnfilteredCountries = Collections.unmodifiableList(data);
        // mData is a separate copy, so header rows can be inserted without changing the caller's
        // list.
        mData = new ArrayList<Country>(data);
        Location location = ((TigerApplication) context.getApplicationContext()).getLocation();
        if (location != null) {
            List<Country> copy = new ArrayList<Country>(data);
            // The list copy is shallow, so each distance is written onto the shared Country
            // objects and the caller's list carries the new distances too.
            for (Country item : copy) {
                final float[] distance = new float[3];
                // distanceBetween writes meters into distance[0]; the int cast drops the fraction.
                Location.distanceBetween(item.lat, item.lng, location.getLatitude(), location.getLongitude(), distance);
                item.distance = (int) distance[0];
            }

            Collections.sort(copy, new Comparator<Country>() {
                @Override
                public int compare(Country lhs, Country rhs) {
                    // Sorts in ascending order, so the nearest country comes first.
                    return lhs.distance - rhs.distance;
                }
            });

            mNearestCountries = new ArrayList<Country>(1);
            // Only the first country after sorting is taken, so the nearest section holds a single
            // entry.
            for (int i = 0; i < 1; i++) {
                mNearestCountries.add(copy.get(i));
            }

            addNearestLocations();
        }
    }

    @Override
    public int getCount() {

        return mData.size();
    }

    @Override
    public Country getItem(int position) {

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // There are two row layouts. Because getViewTypeCount reports 2, a recycled convertView
        // always has its own type's layout, and its tagged holder can be reused.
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
                holder.prefix = (TextView) convertView.findViewById(R.id.station_distance);
                convertView.setTag(holder);
            }
        } else
            holder = (ViewHolder) convertView.getTag();

        Country country = mData.get(position);

        if (type == TYPE_HEADER) {
            // A header row shows the label stored in the separator's currency field.
            holder.text.setText(country.currency);
        } else {
            // Cleared first because a recycled row may still show an earlier selection.
            holder.radio.setSelected(false);
            if (country != null) {
                holder.text.setText(CountryDAO.getName(country));
                // The equals call is false when mSelectedCode is null, so no row is marked in that
                // case.
                if (country.code.equals(mSelectedCode)) {
                    holder.radio.setSelected(true);
                }

            } else {
                holder.text.setText("");
                holder.prefix.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null code marks a header row.
        return mData.get(position).code == null ? TYPE_HEADER : TYPE_ITEM;

    }

    @Override
    public boolean areAllItemsEnabled() {

        return false;
    }

    @Override
    public boolean isEnabled(int position) {

        // Header rows can't be clicked or selected.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread after performFiltering. The result replaces mData, and the
                // flag is set before notifyDataSetChanged decides whether to add the nearest
                // section.
                mData = (List<Country>) results.values;
                mIsFiltered = !TextUtils.isEmpty(constraint);
                notifyDataSetChanged();
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                if (!TextUtils.isEmpty(constraint)) {
                    // The match is a case-insensitive substring test on the localized name; typing
                    // "an" matches any name containing "an" in any case.
                    String filter = constraint.toString().toLowerCase();
                    List<Country> values = new ArrayList<Country>();
                    synchronized (this) {
                        // Runs on the filter's worker thread and always scans the unfiltered list,
                        // so narrowing and widening a search both start over.
                        for (Country s : mUnfilteredCountries) {
                            if (CountryDAO.getName(s).toLowerCase().contains(filter))
                                values.add(s);
                        }
                        results.values = values;
                        results.count = values.size();
                    }
                } else {
                    synchronized (this) {
                        // An empty constraint returns a fresh mutable copy, which
                        // addNearestLocations can then prepend to.
                        results.values = new ArrayList<Country>(mUnfilteredCountries);
                        results.count = mUnfilteredCountries.size();
                    }

                }

                return results;
            }

        };
    }

    @Override
    public void notifyDataSetChanged() {
        // Puts the nearest section back on top of the newly published list whenever the result is
        // unfiltered and a location was known.
        if (mNearestCountries != null && !mIsFiltered) {
            addNearestLocations();
        }

        super.notifyDataSetChanged();
    }

    public void setSelectedCode(String selectedCode) {
        mSelectedCode = selectedCode;
    }

    /**
     * The three inserts all go to index 0 in reverse order, so the list ends as closest header,
     * nearest countries, second header, then the rest. For example, [A, B, C] with nearest [B]
     * becomes [closest, B, second header, A, B, C].
     */
    public void addNearestLocations() {
        Country separator = new Country();
        separator.currency = mContext.getString(R.string.v000_text_alphabetical_list);
        mData.add(0, separator);

        mData.addAll(0, mNearestCountries);

        separator = new Country();
        separator.currency = mContext.getString(R.string.v000_text_closest_to_your_location);
        mData.add(0, separator);
    }
}
