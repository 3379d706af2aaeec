/*
 * Progress dialog that cannot be closed by touching outside and shows an endlessly rotating view
 * each time it is shown.
 */
package com.pribenix.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pribenix.android.R;

public class TigerProgressDialog extends Dialog {
    View mProgress;

    public TigerProgressDialog(Context context) {
        super(context, R.style.progressDialog);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        mProgress = findViewById(R.id.progress);
    }

    @Override
    public void show() {
        // The animation is loaded and started on every show, with infinite repeats so it spins
        // until the dialog closes.
        Animation animRotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.progress_animation);
        animRotate.setRepeatCount(Animation.INFINITE);
        mProgress.startAnimation(animRotate);
        super.show();
    }
}
