package com.pribenix.android.fragments.meals;

import java.util.Map;

/**
 * A meal add-on with localized name and description.
 */
public class AddonMeal {

    /**
     * Localized text. AddonMealDAO turns these into a single string for display.
     */
    public Map<String, String> name;

    public Map<String, String> description;

    public String thumbnailImageURL;

    public String imageURL;

    public String citypair;
}
