/*
 * Slides a LinearLayout open and shut by animating its layout height. On the first pre-draw the
 * view can hide itself, and it builds two 400 ms integer animators between 0 and its laid-out
 * height. After that, expand and collapse attach fresh start and end listeners and run them. These
 * listeners toggle visibility, an optional ScrollView's vertical scroll bar and an end-of-expand
 * callback. Visibility doubles as the expanded state.
 */
package com.pribenix.android.widgets.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pribenix.android.R;

public class ExpandableLinearLayout extends LinearLayout {

    /**
     * Built on the first pre-draw and null until then, so expand and collapse do nothing before
     * the first frame.
     */
    private ValueAnimator mExpandAnimator;
    private ValueAnimator mCollapseAnimator;
    /**
     * Set to this view at the start of initAnimators and used by every listener below.
     */
    private ExpandableLinearLayout mLayout;

    private ScrollView mScrollView;
    /**
     * Stays false when the view is created without attributes.
     */
    private boolean isInitShow = false;

    private OnExpandAnimationEndListener mExpandAnimationEndListener;

    /**
     * Listener to receive a call after the expansion animation finishes
     */
    public interface OnExpandAnimationEndListener {
        void onExpandAnimationEnd();
    }

    public ExpandableLinearLayout(Context context) {
        super(context);
        initAnimators(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        initAnimators(context, attrs);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initAnimators(context, attrs);
    }

    private void initAnimators(Context context, AttributeSet attrs) {
        mLayout = this;

        if (attrs != null) {
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ExpandPanel, 0, 0);
            if (styledAttrs != null) {
                // The initShow attribute of the ExpandPanel styleable. When it is true the
                // panel stays visible after the first pre-draw; otherwise it is set to GONE there.
                isInitShow = styledAttrs.getBoolean(R.styleable.ExpandPanel_initShow, false);
                styledAttrs.recycle();
            }
        }

        // The listener removes itself on its first call, so it runs once and the animators are
        // never rebuilt for later size changes.
        mLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!isInitShow) {
                    mLayout.setVisibility(View.GONE);
                }

                final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

                mLayout.measure(widthSpec, heightSpec);

                // getHeight returns the size from the last layout pass, not the value measured
                // just above. A panel first laid out at 240 px therefore gets animators 0 to 240
                // and 240 to 0.
                final int mHeight = mLayout.getHeight();

                mExpandAnimator = slideAnimator(0, mHeight);
                mCollapseAnimator = slideAnimator(mHeight, 0);

                // Returning true lets the pending frame draw.
                return true;
            }
        });
    }

    public void expand() {
        if (mExpandAnimator != null) {
            // This clears only start and end listeners left by an earlier call. The height update
            // listener added in slideAnimator is an update listener, so it stays.
            mExpandAnimator.removeAllListeners();
            mExpandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visibility turns on at the start because a GONE view is neither laid out nor
                    // drawn, so the growing height would not show.
                    mLayout.setVisibility(View.VISIBLE);
                    if (mScrollView != null) {
                        // The scroll bar is off while the height changes and comes back when the
                        // slide ends.
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mExpandAnimationEndListener != null) {
                        mExpandAnimationEndListener.onExpandAnimationEnd();
                    }
                    if (mScrollView != null) {
                        mScrollView.setVerticalScrollBarEnabled(true);
                    }
                }
            });
            mExpandAnimator.start();
        }
    }

    public void collapse() {
        if (mCollapseAnimator != null) {
            mCollapseAnimator.removeAllListeners();
            mCollapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (mScrollView != null) {
                        mScrollView.setVerticalScrollBarEnabled(false);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hiding only at the end keeps isExpanded true for the whole collapse; the
                    // height stays at 0 from the last frame.
                    mLayout.setVisibility(View.GONE);
                    if (mScrollView != null) {
                        // Re-enabling is posted to the ScrollView's queue, so it runs after this
                        // end callback returns rather than inside it.
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.setVerticalScrollBarEnabled(true);
                            }
                        });
                    }
                }
            });
            mCollapseAnimator.start();
        }
    }

    private ValueAnimator slideAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.setDuration(400);

        // Each frame writes the animated value into the layout params and reassigns them so the
        // view is laid out again. After an expand the height stays at the fixed end value.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
                layoutParams.height = value;
                mLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Returns true from the moment an expand starts until a collapse ends, since it reads
     * visibility rather than height.
     */
    public boolean isExpanded() {
        return mLayout.getVisibility() == View.VISIBLE;
    }

    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    /**
     * Listen to the animations for expanding.
     */
    public void setOnExpandAnimationEndListener(OnExpandAnimationEndListener listener) {
        mExpandAnimationEndListener = listener;
    }
}
