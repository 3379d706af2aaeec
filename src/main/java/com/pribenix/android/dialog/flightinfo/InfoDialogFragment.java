/*
 * Shows a dialog with a title and one block of text, both passed to show() and held in fields
 * rather than in the arguments. getTitleText supplies the title, and init places the content into
 * the layout's text view.
 */
package com.pribenix.android.dialog.flightinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;

/**
 * Dialog for showing information
 */
public class InfoDialogFragment extends BaseDialogFragmentFixedSize {
    private String mTitle;
    private String mContent;
    
    /**
     * Title and content live only in fields, so an instance the system recreates has both set to
     * null.
     */
    public static void show(FragmentManager fm, String title, String content) {
        InfoDialogFragment dlg = new InfoDialogFragment();
        dlg.mTitle = title;
        dlg.mContent = content;
        showBookingDialogFragment(fm, dlg);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View w = inflater.inflate(R.layout.dialog_simple_info, container, false);
		init(w);
		return w;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getTitleText() {
		// Returns the title exactly as given to show(), with no localization.
		return mTitle;
	}
	
	private void init(View parent) {
		TextView tv = (TextView) parent.findViewById(R.id.info_dialog_text);
		tv.setText(mContent);
	}
}
