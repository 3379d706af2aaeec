/*
 * Limits the promo code to 12 characters of plain text and accepts any input, including empty
 * text.
 */
package com.pribenix.android.dialog.inputdialog;

import android.text.InputFilter;
import android.text.InputType;

public class PromoCodeDialog extends InputDialogFragment {
	
	@Override
	public void setupEditText() {
		// The length filter also cuts the starting text that InputDialogFragment sets after this
		// call.
		mEdtInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(12)
        });
        mEdtInput.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public boolean validateInput(String input) {
		// No data validation required for promo code
		return true;
	}
}
