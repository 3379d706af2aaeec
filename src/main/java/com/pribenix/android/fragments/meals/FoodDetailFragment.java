/*
 * Shows add-on meals in a grid and, when a cell is tapped, opens a dialog with that meal's image,
 * name and description. onCreateView inflates the layout and calls loadData, which has
 * AddonMealDAO load its data before reading the items into a MealsGridViewAdapter. The open dialog
 * is kept in a field so onPause can dismiss it.
 */
package com.pribenix.android.fragments.meals;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;
import com.pribenix.android.dao.AddonMealDAO;
import com.pribenix.android.fragments.BaseFragment;

import java.util.List;

/**
 * The food menu screen in the app.
 */
public class FoodDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "FoodDetailFragment";
    private List<AddonMeal> mMeals;
    private MealsGridViewAdapter mAdapter;
    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_food_details, container, false);
        loadData(v);
        return v;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.food_and_beverage_title);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_food_and_bev_meals;
    }

    public void loadData(final View v) {
        // Called first, so getItems is read after the DAO's load step.
        AddonMealDAO.loadData();
        mMeals = AddonMealDAO.getItems();
        GridView gridView = (GridView) v.findViewById(R.id.more_food_details_gridview);
        // The adapter keeps its own copy of mMeals.
        mAdapter = new MealsGridViewAdapter(getActivity(), mMeals);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from the adapter, whose copy matches the grid's positions.
        AddonMeal meal = mAdapter.getItem(position);

        // Each tap builds a new dialog and replaces mDialog, so onPause only sees the latest one.
        mDialog = new Dialog(getActivity(), R.style.AlertDialog);
        mDialog.setContentView(R.layout.more_food_dialog_layout);
        ImageView image = (ImageView) mDialog.findViewById(R.id.more_popup_food_image);
        TextView title = (TextView) mDialog.findViewById(R.id.more_popup_food_title);
        TextView content = (TextView) mDialog.findViewById(R.id.more_popup_food_content);
        mDialog.findViewById(R.id.more_popup_food_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // No image request is made for a null or empty URL; the image view then shows whatever the
        // dialog layout sets.
        if(!TextUtils.isEmpty(meal.imageURL)) {
            Picasso.with(getActivity()).load(meal.imageURL).placeholder(R.drawable.square_image_placeholder).into(image);
        }

        title.setText(AddonMealDAO.getName(meal));
        content.setText(AddonMealDAO.getDescription(meal));

        mDialog.show();
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from outliving the paused screen; a dialog that is
        // already closed is skipped.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onPause();
    }
}
