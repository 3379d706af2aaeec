/*
 * Backs a sticky-header list of destinations, where each row shows an image, the station name and
 * a description, and each header shows a country name. Row and header views are both recycled,
 * with holder objects cached in the view tags to avoid repeated lookups. The library groups rows
 * whose getHeaderId values are equal, and this adapter derives that ID from each destination's
 * country code, so rows with the same code share one header. The item count is captured at
 * construction.
 */
package com.pribenix.android.fragments.destinations.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Destination;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DestinationsListItemAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private List<Destination> mItems;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mNumItems;

	public DestinationsListItemAdapter(Context context, List<Destination> items) {
		mContext = context;
		mItems = items;
		// The count is fixed here, so later changes to the list are not seen by getCount.
		mNumItems = mItems.size();
	}

	@Override
	public int getCount() {
		return mNumItems;
	}

	@Override
	public Destination getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so it is not stable if the list's order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated once and their children looked up once, and recycled rows reuse
		// the holder from the tag.
		if (convertView == null) {
			// The context must be an Activity, or this cast throws.
			mInflater = ((Activity) mContext).getLayoutInflater();
			convertView = mInflater.inflate(R.layout.more_destination_list_item, parent, false);

			holder = new ViewHolder();
			holder.imageView	= (ImageView) convertView.findViewById(R.id.destination_list_image);
			holder.textViewTitle= (TextView) convertView.findViewById(R.id.destination_list_title);
			holder.textViewContent = (TextView) convertView.findViewById(R.id.destination_list_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		Destination destination = getItem(position);
		// Picasso loads the URL that the DAO builds from the destination's image field, not the
		// raw field.
		String url = DestinationDAO.getImageUrl(destination.imageURL);
		
		// With an empty URL any pending load is cancelled and the placeholder is shown.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(mContext)
				.load(url)
				.placeholder(R.drawable.square_image_placeholder)
				.into(holder.imageView);
		} else {
			Picasso.with(mContext).cancelRequest(holder.imageView);
			holder.imageView.setImageResource(R.drawable.square_image_placeholder);
		}

		// The title is the station name looked up by code, and the content is a description built
		// from the whole destination.
		holder.textViewTitle.setText(StationDAO.getName(destination.stationCode));
		holder.textViewContent.setText(DestinationDAO.getDescription(destination));

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		ImageView imageView;
		TextView textViewTitle;
		TextView textViewContent;
	}
	
	// sticky header below

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
	    if (convertView == null) {
	        holder = new HeaderViewHolder();
	        mInflater = ((Activity) mContext).getLayoutInflater();
	        convertView = mInflater.inflate(R.layout.more_destination_list_header, parent, false);
	        holder.textView = (TextView) convertView.findViewById(R.id.more_destinations_header_text);
	        convertView.setTag(holder);
	    } else {
	        holder = (HeaderViewHolder) convertView.getTag();
	    }
	    // The header for a position shows the country of that row, so all rows in a group must
	    // share a country code.
	    Destination destination = getItem(position);
	    String countryName = CountryDAO.getName(destination.countryCode);
	    holder.textView.setText(countryName);

	    return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		String countryCode = getItem(position).countryCode;
	    long headerId = 1;
	    // The ID packs each character into its own 16 bits behind a leading 1, so rows with equal
	    // codes always get equal IDs and different codes of up to four characters never collide.
	    // "SG" gives (1*65536+83)*65536+71 = 4300406855; an empty code gives 1, and a
	    // null code throws.
	    for (int i = 0; i < countryCode.length(); i++) {
	        char character = countryCode.charAt(i);
	        headerId = headerId * 65536 + character;
	    }
	    return headerId;
	}

	private static class HeaderViewHolder {
		TextView textView;
	}
}
