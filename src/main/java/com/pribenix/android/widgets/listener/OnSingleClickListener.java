/*
 * Click listener that passes a click to onSingleClick only when isMultipleClick says it is not a
 * repeat; onClick is final, so subclasses keep that check.
 */
package com.pribenix.android.widgets.listener;

import android.view.View;

public abstract class OnSingleClickListener extends OnSingleClickListenerBase implements View.OnClickListener {
    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        if (isMultipleClick()) {
            return;
        }
        onSingleClick(v);
    }
}
