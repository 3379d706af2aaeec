/*
 * Opens the meals drawer item and checks the title, the four meal names read in order from every
 * grid adapter position, and the dialog a tap on the second meal shows with its title and
 * description, closed by its close button.
 */
package com.pribenix.android.fragments.meals;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Meals: the food menu from the meals file, and a meal's details. */
public class MealsJobTest extends AppTestBase {

    @Test
    public void theMenuListsTheMealsAndATappedOneShowsItsDescription() {
        MainActivity main = startMain();
        click(main, R.id.item_meals);
        assertEquals(main.getString(R.string.food_and_beverage_title), main.getSupportActionBar().getTitle().toString());
        GridView grid = main.findViewById(R.id.more_food_details_gridview);
        List<String> meals = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // With no convertView each cell is built fresh, so cells off screen are read too.
            meals.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.more_food_grid_item_text)).getText().toString());
        }
        assertEquals(List.of("Nasi lemak with chicken rendang", "Teriyaki salmon rice bowl", "Vegetable penne arrabbiata",
                "Ham and cheese croissant"), meals);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Teriyaki salmon rice bowl", ((TextView) dialog.findViewById(R.id.more_popup_food_title)).getText().toString());
        assertEquals("Grilled salmon glazed in teriyaki sauce over steamed rice with pickled vegetables.",
                ((TextView) dialog.findViewById(R.id.more_popup_food_content)).getText().toString());
        dialog.findViewById(R.id.more_popup_food_close).performClick();
        // The close button dismisses the dialog at once, with no settle needed.
        assertFalse(dialog.isShowing());
    }
}
