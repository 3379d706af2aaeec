/*
 * Renders each message as a row with its localized title, its formatted creation date and a
 * circular thumbnail of its first media item. It keeps its own mItems reference and overrides
 * getItem and getCount, so rows come from that list and setData can replace it wholesale. Row
 * views are recycled, and a ViewHolder stored in each view's tag avoids repeating findViewById.
 */
package com.pribenix.android.fragments.messages.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pritarel.tma.middleware.message.Message;
import com.pritarel.tma.middleware.message.MessageWrap;
import com.pribenix.android.R;
import com.pribenix.android.fragments.messages.MessageHelper;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.utils.picasso.CircleTransform;

import java.util.Date;
import java.util.List;

public class MessagesListViewAdapter extends ArrayAdapter<MessageWrap> {

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewDate;
    }

    private Context mContext;
    private List<MessageWrap> mItems;

    public MessagesListViewAdapter(Context context, List<MessageWrap> items) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, items);
        mContext = context;
        mItems = items;
    }

    @Override
    public MessageWrap getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_messages_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.message_item_thumbnail);
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.message_item_title);
            holder.textViewDate = (TextView) convertView.findViewById(R.id.message_item_date);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder from the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        MessageWrap wrap = mItems.get(position);
        Message message = MessageHelper.getMessageForSelectedLanguage(wrap.translations);
        // When no translation matches, the title text is not set.
        if (message != null) {
            holder.textViewTitle.setText(message.title);
        }
        // dateCreated is passed to Date as milliseconds since the epoch.
        holder.textViewDate.setText(DateTimeHelper.dateToEEEddMMMyyyyHHmm(new Date(wrap.dateCreated)));

        // Set Image
        if (wrap.media != null && wrap.media.size() > 0) {
            Picasso.with(mContext)
                    .load(wrap.media.get(0).getThumbnailUrl())
                    .placeholder(R.drawable.ic_msg_item_placeholder)
                    .transform(new CircleTransform())
                    .into(holder.imageView);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.ic_msg_item_placeholder)
                    .into(holder.imageView);
        }

        return convertView;
    }

    public void setData(List<MessageWrap> allCollected) {
        // A non-null list replaces the reference and is not copied. Null clears the current list
        // in place, and since that list object came from the caller, the caller's list empties
        // too.
        if (allCollected != null) {
            mItems = allCollected;
        } else {
            mItems.clear();
        }

        // Redraws the ListView rows from the updated mItems.
        notifyDataSetChanged();
    }

}
