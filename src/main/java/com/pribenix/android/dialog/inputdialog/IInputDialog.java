package com.pribenix.android.dialog.inputdialog;

/**
 * Hooks a concrete input dialog supplies to InputDialogFragment.
 */
public interface IInputDialog {
	/**
	 * Setup input filters and input type
	 */
	void setupEditText();

    /**
     * Validate the input
     */
	boolean validateInput(String input);
}
