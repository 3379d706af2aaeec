/*
 * Dialog fragment whose window is pinned to its laid-out height at start, plus a helper that shows
 * a dialog under a shared tag.
 */
package com.pribenix.android.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * DialogFragment with header action bar and done button, always having a fixed height. 
 *
 */
abstract public class BaseDialogFragmentFixedSize extends BaseDialogFragment{
	
	/**
	 * Removes any fragment already under the tag before adding the new one, so at most one dialog
	 * holds it; commitAllowingStateLoss lets this commit even after state is saved.
	 */
	protected static void showBookingDialogFragment(FragmentManager fm, Fragment newDialog) {
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment dialog = fm.findFragmentByTag("tiger.dialog");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.add(newDialog, "tiger.dialog");
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onStart() {
		// super.onStart sets d first, so the size is fixed only when a dialog exists.
		super.onStart();
		if(d != null) {
			setFixedSize();
		}
	}

}
