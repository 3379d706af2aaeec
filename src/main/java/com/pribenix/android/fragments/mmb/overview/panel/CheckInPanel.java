/*
 * Shows a check-in card for one journey whose look and content follow a CheckinStatus.
 * updateHeader sets the header indicator, arrow, background and clickability for the status.
 * updateChild adds either a row with the passengers awaiting check-in, for the open states, or a
 * row giving the reason check-in is refused. For ICTS_WAITING, updateHeader starts an
 * ICTSCheckPassengerTask whose callback replaces mStatus, records the result on the hosting
 * MMBActivity and runs updateHeader and updateChild again. cancelTask stops that check.
 */
package com.pribenix.android.fragments.mmb.overview.panel;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.async.checkin.ICTSCheckPassengerTask;
import com.pribenix.android.booking.mmb.CheckinHelper;
import com.pribenix.android.booking.model.CheckinStatus;

public class CheckInPanel extends BaseMMBPanel {
    private Journey mJourney;
    /**
     * Changes after creation: the ICTS callback overwrites it with the resolved status.
     */
    private CheckinStatus mStatus;
    /**
     * 0 marks the outbound journey; any other value is treated as inbound when saving the ICTS
     * result.
     */
    private int mJourneyIndex;
    /**
     * Only set when an ICTS check starts; kept so cancelTask can stop it.
     */
    private AsyncTask<Void, Void, Boolean> mTask;

    public CheckInPanel(ViewGroup parent, Booking booking, Journey journey,
            CheckinStatus status, int journeyIndex, View.OnClickListener listener) {
        super(parent, booking, listener);
        mJourney = journey;
        mStatus = status;
        mJourneyIndex = journeyIndex;
        // Order matters: both steps read mJourney and mStatus, which are only set above.
        initHeader();
        initChild();
    }

    @Override
    protected int getHeaderIconRes() {
        return R.drawable.ic_mmb_checkin;
    }

    @Override
    protected int getHeaderTitleRes() {
        return R.string.manage_my_booking_check_in;
    }

    @Override
    protected void initHeader() {
        // Without a journey or status no header is added, and updateChild then adds nothing
        // either, leaving an empty card.
        if (mJourney != null && mStatus != null) {
            addDefaultHeader();
            updateHeader();
        }
    }

    @Override
    protected void initChild() {
        updateChild();
    }

    /**
     * Cancels with interruption allowed; does nothing if no ICTS check has been started.
     */
    public void cancelTask() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    private void updateHeader() {
        if (mContainer != null && mJourney != null && mStatus != null) {
            // Hidden first so that a redraw after the ICTS result clears the spinner shown while
            // waiting.
            mContainer.findViewById(R.id.mmb_card_header_progressbar).setVisibility(View.GONE);
            TextView indicatorView = (TextView) mContainer.findViewById(R.id.mmb_card_header_indicator);

            switch (mStatus) {
                case OPEN:
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setText(R.string.check_in_status_open);
                    indicatorView.setBackgroundResource(R.drawable.btn_green_selector);
                    // Enabled here so taps on the card reach the listener; the other handled
                    // states disable the card.
                    mContainer.setEnabled(true);
                    break;
                case OPEN_AT:
                    indicatorView.setVisibility(View.VISIBLE);
                    String openAt = CheckinHelper.getOpenAtDateString(mJourney);
                    // The open time from CheckinHelper is put into the format string, and green
                    // text with no padding replaces the button styling that the other states use.
                    indicatorView.setText(mContainer.getResources().getString(R.string.check_in_status_opens_at_x, openAt));
                    indicatorView.setTextColor(mContainer.getResources().getColor(R.color.tiger_green));
                    indicatorView.setPadding(0, 0, 0, 0);
                    mContainer.findViewById(R.id.mmb_card_header_arrow).setVisibility(View.GONE);
                    mContainer.setEnabled(false);
                    break;
                case CLOSED:
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setText(R.string.check_in_status_closed);
                    indicatorView.setBackgroundResource(R.drawable.btn_red_selector);
                    mContainer.findViewById(R.id.mmb_card_header_arrow).setVisibility(View.GONE);
                    mContainer.setEnabled(false);
                    mContainer.setBackgroundResource(R.drawable.card_bg_gray);
                    break;
                // All four refusal reasons share one header look; updateChild shows which reason
                // applies.
                case INVALID_GROUP:
                case INVALID_RETURN_NATION:
                case INVALID_SPECIAL:
                case INVALID_ICTS:
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setText(R.string.check_in_status_not_allowed);
                    indicatorView.setBackgroundResource(R.drawable.btn_red_selector);
                    mContainer.findViewById(R.id.mmb_card_header_arrow).setVisibility(View.GONE);
                    mContainer.setEnabled(false);
                    mContainer.setBackgroundResource(R.drawable.card_bg_gray);
                    break;
                case ICTS_WAITING:
                    // Run the ICTS check, then redraw the card with the resulting status
                    mContainer.findViewById(R.id.mmb_card_header_progressbar).setVisibility(View.VISIBLE);
                    // Disabled while the check runs, so the card cannot be opened before its
                    // status is known.
                    mContainer.setEnabled(false);
                    // The container's context must be an MMBActivity, since both the task and
                    // saveICTSResult cast it.
                    mTask = new ICTSCheckPassengerTask((MMBActivity) mContainer.getContext(), mJourney,
                            new ICTSCheckPassengerTask.OnICTSResultListener() {
                                @Override
                                public void onICTSResult(boolean isValid) {
                                    if (isValid) {
                                        // A passing check replaces the waiting status with the
                                        // time-based one from CheckinHelper; a failing one marks
                                        // the card as refused for ICTS restrictions.
                                        mStatus = CheckinHelper.getCheckStatusByTime(mJourney);
                                    } else {
                                        mStatus = CheckinStatus.INVALID_ICTS;
                                    }
                                    saveICTSResult(isValid);
                                    updateHeader();
                                    // While the status was ICTS_WAITING, updateChild added no row,
                                    // so this call adds the first child for the resolved status.
                                    updateChild();
                                }
                            });
                    // Runs on the shared thread pool rather than the default serial executor, so
                    // it does not queue behind other AsyncTasks.
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }
    }

    /**
     * Stores the ICTS outcome on the hosting MMBActivity, in the outbound flag for journey index 0
     * and in the inbound flag otherwise; nothing is stored if the card was never inflated.
     */
    private void saveICTSResult(boolean isValid) {
        if (mContainer != null) {
            if (mJourneyIndex == 0) {
                ((MMBActivity) mContainer.getContext()).isOutboundICTSValid = isValid;
            } else {
                ((MMBActivity) mContainer.getContext()).isInboundICTSValid = isValid;
            }
        }
    }

    /**
     * Each call appends a child view and removes nothing earlier. ICTS_WAITING adds none, so for a
     * waiting card the row appears only after the check resolves.
     */
    protected void updateChild() {
        if (mContainer != null && mJourney != null && mStatus != null) {
            // OPEN_AT also gets the passenger list, even though its header disables the card.
            if (mStatus == CheckinStatus.OPEN || mStatus == CheckinStatus.OPEN_AT) {
                ViewGroup validLayout = (LinearLayout) mInflater.inflate(
                        R.layout.mmb_card_checkin_child_valid,
                        mContainer, false);
                mContainer.addView(validLayout);

                TextView journey = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_journey);
                TextView date = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_date);
                TextView title = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_title);
                TextView subtitle = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_subtitle);

                journey.setText(getJourneyTitle(mJourney));
                date.setText(getJourneyDate(mJourney));

                title.setText(R.string.manage_my_booking_awaiting_check_in);

                StringBuffer names = new StringBuffer();
                for (Passenger passenger : mBooking.getPassengers()) {
                    // Names come from each awaiting passenger's first name entry, joined with ", "
                    // and no leading comma, e.g. "A B, C D".
                    if (CheckinHelper.isPassengerAwaitingCheckIn(mJourney, passenger) && passenger.getNames() != null && passenger.getNames().size() > 0) {
                        BookingName bookingName = passenger.getNames().get(0);
                        if (names.length() > 0) {
                            names.append(", ");
                        }
                        names.append(bookingName.getFirstName()).append(" ").append(bookingName.getLastName());
                    }
                }

                subtitle.setText(names.toString());
            } else if (mStatus != CheckinStatus.ICTS_WAITING) {
                ViewGroup invalidLayout = (LinearLayout) mInflater.inflate(
                        R.layout.mmb_card_checkin_child_invalid,
                        mContainer, false);
                mContainer.addView(invalidLayout);

                TextView journey = (TextView) invalidLayout.findViewById(R.id.mmb_card_checkin_invalid_journey);
                TextView date = (TextView) invalidLayout.findViewById(R.id.mmb_card_checkin_invalid_date);
                journey.setText(getJourneyTitle(mJourney));
                date.setText(getJourneyDate(mJourney));

                // Any status without its own case here falls to the generic not-available text.
                int reasonRes;
                switch (mStatus) {
                    case CLOSED:
                        reasonRes = R.string.check_in_status_not_allowed_closed;
                        break;
                    case INVALID_GROUP:
                        reasonRes = R.string.check_in_status_not_allowed_group;
                        break;
                    case INVALID_RETURN_NATION:
                        reasonRes = R.string.check_in_status_not_allowed_returning_national;
                        break;
                    case INVALID_SPECIAL:
                        reasonRes = R.string.check_in_status_not_requires_special_assistance;
                        break;
                    case INVALID_ICTS:
                        reasonRes = R.string.check_in_status_not_allowed_restrictions;
                        break;
                    default:
                        reasonRes = R.string.check_in_status_not_available;
                        break;
                }

                TextView invalidText = (TextView) invalidLayout.findViewById(R.id.mmb_card_checkin_child_invalid_text);
                invalidText.setText(reasonRes);
            }
        }
    }
}
