/*
 * Backs the picker list and filters it by name. The constructor keeps a read-only view of the
 * given list as the unfiltered source and makes a copy as the working list mItems. The filter
 * builds a new list from the unfiltered source, and publishResults swaps it in as mItems. Rows
 * show the name and mark the row whose code equals mSelectedCode.
 */
package com.pribenix.android.dialog.defaultpicker;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.pribenix.android.models.CodeName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimplePickerAdapter extends BaseAdapter implements Filterable {
  private List<CodeName> mItems;
  private List<CodeName> mUnfilteredItems;
  private Context mContext;
  private LayoutInflater mInflater;

  private boolean mIsFiltered = false;

  private String mSelectedCode;

  public SimplePickerAdapter(Context context,
      final List<CodeName> items) {
    super();
    this.mContext = context;
    // unmodifiableList wraps the caller's list without copying it, so it reflects any later
    // changes to that list.
    this.mUnfilteredItems = Collections.unmodifiableList(items);
    this.mItems = new ArrayList<CodeName>(items);
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Override
  public CodeName getItem(int position) {
    return mItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position in the current list, so the same item can get a different id after
    // filtering.
    return position;
  }

  static class ViewHolder {
    public TextView text;
    public ImageView radio;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    View view = convertView;
    // reuse views
    if (view == null) {
      view =
          mInflater.inflate(R.layout.dialog_station_list_item, parent,
              false);
      // configure view holder
      holder = new ViewHolder();
      holder.text = (TextView)view.findViewById(R.id.station_name);
      holder.radio = (ImageView)view.findViewById(R.id.station_selected);
      view.setTag(holder);
    } else {
      // view already defined, retrieve view holder
      holder = (ViewHolder)view.getTag();
    }

    final CodeName item = mItems.get(position);
    // Reset first because rows are recycled; otherwise a reused row could keep the mark from the
    // item it showed before.
    holder.radio.setSelected(false);
    if (item != null) {
      holder.text.setText(item.name);
      // If mSelectedCode is null, equals returns false and no row is marked.
      if (item.code.equals(mSelectedCode)) {
        holder.radio.setSelected(true);
      }
    } else {
      holder.text.setText("");
    }

    return view;
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      @SuppressLint("DefaultLocale")
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        List<CodeName> stations;
        // Lower-cases both the text and each name with the default locale and keeps names that
        // contain the text anywhere. For example, "ber" matches "Berlin" and "Alberta", in their
        // unfiltered order. This runs on Filter's worker thread and only reads the unfiltered
        // list.
        if (!TextUtils.isEmpty(constraint)) {
          constraint = constraint.toString().toLowerCase();
          synchronized (this) {
            List<CodeName> unfilteredValues = mUnfilteredItems;
            int count = unfilteredValues.size();
            stations = new ArrayList<CodeName>();
            String stationNameLowercase;
            for (int i = 0; i < count; i++) {
              stationNameLowercase = unfilteredValues.get(i).name.toLowerCase();
              if (stationNameLowercase.contains(constraint)) {
                stations.add(unfilteredValues.get(i));
              }
            }
            filterResults.values = stations;
            filterResults.count = stations.size();
          }
        } else {
          // An empty or null constraint returns a full copy of the unfiltered list.
          synchronized (this) {
            stations = new ArrayList<CodeName>(mUnfilteredItems);
            filterResults.values = stations;
            filterResults.count = mUnfilteredItems.size();
          }
        }
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        // Runs on the UI thread, replaces the working list that getCount, getItem and getView
        // read, and then refreshes the list view.
        mItems = (List<CodeName>)filterResults.values;
        mIsFiltered = !TextUtils.isEmpty(constraint);
        notifyDataSetChanged();
      }
    };
  }

  /**
   * Affects only how rows are drawn. It does not filter or reorder the items.
   */
  public void setSelectedCode(String code) {
    this.mSelectedCode = code;
  }
}
