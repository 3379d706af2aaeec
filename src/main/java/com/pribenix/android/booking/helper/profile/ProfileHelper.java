/*
 * Builds a profile's display name from first and last name, falling back to a localized
 * unnamed-profile string when both are blank.
 */
package com.pribenix.android.booking.helper.profile;

import android.content.Context;

import com.pribenix.android.R;

public class ProfileHelper {
    public static String getProfileDisplayName(Context context, String firstName, String lastName) {
        if (firstName.trim().length() == 0 && lastName.trim().length() == 0)
            return context.getString(R.string.v000_text_unnamed_profile);

        return firstName + " " + lastName;
    }
}
