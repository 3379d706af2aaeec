/*
 * Grid adapter that shows each add-on meal's name and thumbnail, and reuses recycled cells through
 * a ViewHolder stored in each cell's tag.
 */
package com.pribenix.android.fragments.meals;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;
import com.pribenix.android.dao.AddonMealDAO;

import java.util.ArrayList;
import java.util.List;

public class MealsGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddonMeal> mItems;
    private LayoutInflater mInflater;

    public MealsGridViewAdapter(Context context, List<AddonMeal> meals) {
        this.mContext = context;
        // Copies the given list, so later changes to the caller's list do not reach the grid; a
        // null list throws here.
        mItems = new ArrayList<>(meals);
        // The context must be an Activity, because it is cast to get the layout inflater.
        mInflater = ((Activity) mContext).getLayoutInflater();
    }

    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public AddonMeal getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new cell is inflated once and its child views are cached in the tag; recycled cells
        // reuse the cached holder instead of calling findViewById again.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.more_food_grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.more_food_grid_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.more_food_grid_item_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        AddonMeal meal = getItem(position);
        // The title is always reset, because a recycled cell still shows its previous title.
        holder.title.setText(AddonMealDAO.getName(meal));
        // When the URL is null, any pending load is cancelled and the placeholder is shown, so a
        // recycled cell does not keep the previous meal's thumbnail.
        if(meal.thumbnailImageURL != null) {
            // Picasso cancels any earlier request on the same image view and shows the placeholder
            // until the thumbnail arrives.
            Picasso.with(mContext)
                    .load(meal.thumbnailImageURL)
                    .placeholder(R.drawable.placeholder_meal)

                    .into(holder.image);
        }else{
            Picasso.with(mContext).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.placeholder_meal);
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
