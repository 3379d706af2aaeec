package com.pribenix.android.fragments.mmb.flow;

import android.view.View;

import com.pribenix.android.R;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.models.Direction;

/**
 * Base of the manage-my-booking flows hosted by MMBActivity. They run on the MMB session, and
 * restarting one takes the user back to the booking overview.
 */
public abstract class BaseMMBFlowFragment extends BaseFlowFragment {

    /**
     * Narrowed to MMBSession so the MMB flows get their session without a cast.
     */
    @Override
    public abstract MMBSession getBookingSession();

    /**
     * The forward arrow presses the shown step's next button; back goes through onBackPressed.
     */
    @Override
    public void onTabClicked(Direction direction) {
        switch (direction) {
            case FORWARD:
                // A step without a next button leaves the forward arrow doing nothing.
                View view = mRoot.findViewById(R.id.btn_next);
                if (view != null) view.performClick();
                break;
            case BACK:
                onBackPressed();
                break;
        }
    }
}
