/*
 * ShareActionProvider subclass that keeps the constructor's context and overrides
 * onCreateActionView so that it supplies no view of its own.
 */
package com.pribenix.android.widgets.shareactionprovider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;

public class CustomShareActionProvider extends ShareActionProvider {

	private Context mContext;

    public CustomShareActionProvider(Context context) {
        super(context);
        mContext = context;

    }

    @NonNull
    @Override
    public View onCreateActionView() {
	    return null ;

    }

}
