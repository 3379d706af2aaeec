/*
 * Holds fare deals for a list and keeps them sorted by the last chosen key. Each deal is bound to
 * a recycled row showing lower-cased cities, the price as HTML, the date range and a station
 * picture loaded by Picasso. setData replaces the items and re-applies the current sort.
 * sortListBy sorts in place, records the key for getSortId and refreshes the list. getItem and
 * getCount are overridden to read mItems, so this class's own list is the data source rather than
 * ArrayAdapter's storage.
 */
package com.pribenix.android.fragments.deals;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;
import com.pribenix.android.models.content.DealsFare;
import com.pribenix.android.utils.picasso.CircleTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DealsListAdapter extends ArrayAdapter<DealsFare> {
	private Context mContext;
	private List<DealsFare> mItems;
	/**
	 * The initial key is "fare", so the first data shown is ordered by price.
	 */
	private String mSortId = "fare";
	private LayoutInflater mInflater;

	public DealsListAdapter(Context c) {
		super(c, R.layout.more_deals_list_item);
		mContext = c;
		mInflater = LayoutInflater.from(c);

		mItems = new ArrayList<DealsFare>();
	}

	public void setData(List<DealsFare> items) {
		if (items != null)
		{
			// The caller's list object is kept and sorted in place, so the caller sees the new
			// order too.
			mItems = items;
			sortListBy(mSortId);
		} else {
			// The held list is emptied in place. After an earlier setData this is the caller's
			// list object.
			mItems.clear();
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		String thumb;
		// A new row is inflated, and its views cached in a ViewHolder tag, only when no recycled
		// row is passed in.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.more_deals_list_item, null);
			viewHolder.to = (TextView) convertView.findViewById(R.id.deal_list_to);
			viewHolder.from = (TextView) convertView.findViewById(R.id.deal_list_from);
			viewHolder.price = (TextView) convertView.findViewById(R.id.deal_list_price);
			viewHolder.dates = (TextView) convertView.findViewById(R.id.deal_list_dates);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.deal_list_thumb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DealsFare deal = getItem(position);
		viewHolder.to.setText(deal.destinationCity.toLowerCase(Locale.US));
		viewHolder.from.setText(mContext.getString(R.string.v013_text_from) + " " + deal.departureCity.toLowerCase(Locale.US));

		// The price is lower-cased and then parsed as HTML, so markup inside it is rendered
		// instead of shown as text.
		viewHolder.price.setText(Html.fromHtml(deal.price.toLowerCase(Locale.US)));

		String dateRange = deal.trvlStart + " - " + deal.trvlEnd;
		viewHolder.dates.setText(dateRange.toLowerCase(Locale.US));

		// the base URL of the station images is a setting, followed by the station code and ".jpg"
		thumb = mContext.getString(R.string.station_images_url) + deal.toStation + ".jpg";

		// An image is requested only when the deal names a destination station. The placeholder
		// shows while it loads, and CircleTransform is applied to the result.
		if (!TextUtils.isEmpty(deal.toStation)) {
			Picasso
					.with(mContext)
					.load(thumb)
					.placeholder(R.drawable.ic_msg_item_placeholder)
					.transform(new CircleTransform())
					.into(viewHolder.icon);
		}

		return convertView;
	}

	@Override
	public DealsFare getItem(int i) {
		return mItems.get(i);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	/**
	 * Sorts the list by the given string id.
	 * 
	 * @param id
	 *            date | departure | dest | fare
	 */
	public void sortListBy(String id) {
		// An unknown id leaves the order unchanged but is still stored as the current key below.
		if (id.equals("date")) {
			Collections.sort(mItems, new Comparator<DealsFare>() {
				@Override
				public int compare(DealsFare item1, DealsFare item2) {
					// Deals without a compareDate go after all dated ones, and two undated deals
					// count as equal. For example, [none, March, January] sorts to [January,
					// March, none].
					if(item1.compareDate == null && item2.compareDate != null) {
						return 1;
					} else if(item1.compareDate != null && item2.compareDate == null) {
						return -1;
					} else if(item1.compareDate != null && item2.compareDate != null) {
						return item1.compareDate.compareTo(item2.compareDate);
					} else {
						return 0;
					}
				}
			});

		} else if (id.equals("departure")) {
			Collections.sort(mItems, new Comparator<DealsFare>() {
				@Override
				public int compare(DealsFare item1, DealsFare item2) {
					return item1.departureCity.compareTo(item2.departureCity);
				}
			});

		} else if (id.equals("dest")) {
			Collections.sort(mItems, new Comparator<DealsFare>() {
				@Override
				public int compare(DealsFare deal1, DealsFare deal2) {
					return deal1.destinationCity.compareTo(deal2.destinationCity);
				}
			});
		} else if (id.equals("fare")) {
			Collections.sort(mItems, new Comparator<DealsFare>() {
				@Override
				public int compare(DealsFare item1, DealsFare item2) {
					// Subtraction gives ascending price; it assumes priceAmount values are far
					// enough from the int limits not to overflow.
					return item1.priceAmount - item2.priceAmount;
				}
			});
		}

		// Stored after sorting so that setData re-applies the same key to later data.
		mSortId = id;

		notifyDataSetChanged();
	}

	public String getSortId() {
		return mSortId;
	}

	private static class ViewHolder {
		TextView to;
		TextView from;
		TextView dates;
		TextView price;
		ImageView icon;
	}
}
