/*
 * Contract each booking input panel follows: load a Profile, show it, validate the input and save
 * it back.
 */
package com.pribenix.android.booking.panel;

import com.pribenix.android.models.profiles.Profile;

public interface IInputPanel {
	void populateFromModel(Profile profile);
	void fillViews();
	boolean validateInputs();
	Profile saveToModel();
}
