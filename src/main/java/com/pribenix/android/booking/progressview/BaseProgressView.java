package com.pribenix.android.booking.progressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pribenix.android.R;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.models.Direction;

/**
 * Base progress view for progress view layout. Both booking and check in progress views reuse the
 * tabs view. Both the subclasses just have logic that sets tabs visibility and highlighting the
 * progress line based on how many tabs each has.
 */
public abstract class BaseProgressView extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives tab taps from this view. Nothing is called until a listener is set, and onClick
	 * uses the field without a null check, so a tap on a tab with a click handler before
	 * setOnProgressTabClickListener throws.
	 */
	public interface OnProgressTabClickListener {

		/**
		 * Callback used to listen when user clicked progress tab.
		 * @param target index of tab and direction tab (back and/or forward) user clicked.
		 */
		void onTabClicked(EBookingState target);

		void onTabClicked(Direction target);
	}

	private EBookingState mState;
	protected LinearLayout mTabSearchFlight;
	protected LinearLayout mTabSelectFlight;
	protected LinearLayout mTabPassenger;
	protected LinearLayout mTabAddons;
	protected LinearLayout mTabPayment;
    protected LinearLayout mTabHazmat;
	protected LinearLayout mTabBack;
	protected LinearLayout mTabForward;
	protected View mLineView;
	protected OnProgressTabClickListener mOnProgressTabClickListener;

    /**
     * Full display width in pixels, read once during construction. The indicator widths that
     * subclasses pass in are fractions of this value, not of the view's own width.
     */
    protected int screenWidth;

	public BaseProgressView(Context context) {
		super(context);
		init(context);
	}

	public BaseProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Order matters: initTabs hooks up the tab fields and runs the subclass initTabs, and initLine
	 * sets screenWidth. setInitState runs last because moveIndicator needs both the line view and
	 * screenWidth.
	 */
	private void init(Context context) {
		initTabs(context);
		initLine(context);
		setInitState();
	}

	/**
	 * Called from the superclass constructor, so the overridden initTabs() below runs before any
	 * subclass field initializers. Subclasses must only touch the inherited tab fields there.
	 */
	public void initTabs(Context context) {
		LinearLayout view =
				(LinearLayout) LayoutInflater.from(context).inflate(R.layout.booking_progress_tabs, this, false);
		mTabSearchFlight = (LinearLayout) view.findViewById(R.id.tab_search_flight);
		mTabSelectFlight = (LinearLayout) view.findViewById(R.id.tab_select_flight);
		mTabPassenger = (LinearLayout) view.findViewById(R.id.tab_passenger);
		mTabAddons = (LinearLayout) view.findViewById(R.id.tab_addons);
		mTabPayment = (LinearLayout) view.findViewById(R.id.tab_payment);
        mTabHazmat = (LinearLayout) view.findViewById(R.id.tab_hazmat);
		mTabBack = (LinearLayout) view.findViewById(R.id.tab_back);
		mTabForward = (LinearLayout) view.findViewById(R.id.tab_forward);

		// Payment and forward get a click handler for every subclass. The other tabs are hooked up
		// only if the subclass initTabs does it.
		mTabPayment.setOnClickListener(this);
		mTabForward.setOnClickListener(this);
		initTabs();
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void initLine(Context context) {
		mLineView = LayoutInflater.from(context).inflate(R.layout.booking_progress_line, this, false);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The line is 5 dp tall, converted to pixels with the display density. For example, at
		// density 2.0 it is 10 px tall.
		addView(mLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (5 * dm.density)));
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_search_flight:
			mOnProgressTabClickListener.onTabClicked(EBookingState.SEARCH_FLIGHT);
			break;

		case R.id.tab_select_flight:
			mOnProgressTabClickListener.onTabClicked(EBookingState.SELECT_FLIGHT);
			break;

		case R.id.tab_passenger:
			mOnProgressTabClickListener.onTabClicked(EBookingState.PASSENGER);
			break;

		case R.id.tab_addons:
			mOnProgressTabClickListener.onTabClicked(EBookingState.ADDONS);
			break;

		case R.id.tab_payment:
			mOnProgressTabClickListener.onTabClicked(EBookingState.PAYMENT);
			break;

        case R.id.tab_hazmat:
            mOnProgressTabClickListener.onTabClicked(EBookingState.HAZMAT);
            break;

		case R.id.tab_back:
			mOnProgressTabClickListener.onTabClicked(Direction.BACK);
			break;

		case R.id.tab_forward:
			mOnProgressTabClickListener.onTabClicked(Direction.FORWARD);
			break;

		default:
			break;
		}
	}

    /**
     * Highlight text and image of tabs
     * @param target - state to be highlighted
     */
    private void highlight(EBookingState target) {
        // Only the tab views are marked as selected; the indicator width is set separately in
        // moveIndicator.
        switch (target) {

            case SEARCH_FLIGHT:
                mTabBack.setSelected(false);
                mTabSelectFlight.setSelected(false);
                mTabPassenger.setSelected(false);
                mTabAddons.setSelected(false);
                mTabPayment.setSelected(false);
                mTabHazmat.setSelected(false);
                break;
            case SELECT_FLIGHT:
                mTabBack.setSelected(true);
                mTabSelectFlight.setSelected(true);
                mTabPassenger.setSelected(false);
                mTabAddons.setSelected(false);
                mTabPayment.setSelected(false);
                mTabHazmat.setSelected(false);
                break;
            case PASSENGER:
                mTabBack.setSelected(true);
                mTabSelectFlight.setSelected(true);
                mTabPassenger.setSelected(true);
                mTabAddons.setSelected(false);
                mTabPayment.setSelected(false);
                mTabHazmat.setSelected(false);
                break;
            case ADDONS:
                mTabBack.setSelected(true);
                mTabSelectFlight.setSelected(true);
                mTabPassenger.setSelected(true);
                mTabAddons.setSelected(true);
                mTabPayment.setSelected(false);
                mTabHazmat.setSelected(false);
                break;
            case HAZMAT:
                mTabBack.setSelected(true);
                mTabSelectFlight.setSelected(true);
                mTabPassenger.setSelected(true);
                mTabAddons.setSelected(true);
                mTabPayment.setSelected(true);
                mTabHazmat.setSelected(true);
                break;
            // Unlike the other states, PAYMENT and CONFIRMATION leave mTabBack as it was. Its
            // selected state carries over from the last highlighted state.
            case PAYMENT:
            case CONFIRMATION:
                mTabSelectFlight.setSelected(true);
                mTabPassenger.setSelected(true);
                mTabAddons.setSelected(true);
                mTabPayment.setSelected(true);
                mTabHazmat.setSelected(true);
                break;
        }

    }

	/**
	 * Animates indicator to the target position.
	 * @param target - state to be animated to
	 * @param to - desired position
	 * @param animate true value indicates animation should be used
	 */
	protected void setBookingIndicator(final EBookingState target, final int to, boolean animate) {
		if (animate) {
			// Animation starts from the line's current measured width. Before the first layout
			// pass this is 0, so the line grows from zero.
			ValueAnimator valueAnimator = ValueAnimator.ofInt(mLineView.getMeasuredWidth(), to);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int length = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams param = mLineView.getLayoutParams();
					param.width = length;

					mLineView.setLayoutParams(param);
				}
			});
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A second highlight when the animation ends. animateToState has already
                    // highlighted at the start, so the end state matches the target either way.
                    highlight(target);
                }
            });

			valueAnimator.setDuration(getResources().getInteger(R.integer.anim_duration_tab));
			valueAnimator.start();
		} else {
			// Width changes at once, with no highlight call. The callers highlight for themselves.
			ViewGroup.LayoutParams param = mLineView.getLayoutParams();
			param.width = to;
			mLineView.setLayoutParams(param);
		}
	}

	/**
	 * Animates the progress view to the given state.
	 * @param state  - current state
	 */
	public void animateToState(EBookingState state) {
		mState = state;
		// The highlight below runs right away, while the line is still animating.
		moveIndicator(state, true);
        highlight(state);
	}

	/**
	 * Progress line moves to the given state without animation effect.
	 * @param state - state to be moved to
	 */
	public void setStateWithoutAnimation(EBookingState state) {
		mState = state;
		moveIndicator(state, false);
        highlight(state);
	}

	/**
	 * Sets the click listener on each tab which let notifies the activity user clicked tab.
	 * @param l  listener instance
	 */
	public void setOnProgressTabClickListener(OnProgressTabClickListener l) {
		mOnProgressTabClickListener = l;
	}

	protected abstract void initTabs();

    /**
     * Set initial state
     */
    protected abstract void setInitState();

	/**
	 * Move line to target position.
	 * @param target - state to be moved to
	 * @param direct true value indicates animation should be used
	 */
	protected abstract void moveIndicator(EBookingState target, boolean direct);
}
