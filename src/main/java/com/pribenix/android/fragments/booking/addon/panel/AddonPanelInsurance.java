/*
 * Shows the insurance add-on as a single row with a checkbox, a selection text and terms text
 * whose links open in a PDF dialog. State is shared through the BookingSession of the hosting
 * activity, which must implement IFlowActivity. Tapping the row only flips the session's insurance
 * flag and posts cart and insurance events. onInsuranceChanged later reads the flag back to set
 * the checkbox and the count. The group count is the segment's passenger count when the flag is
 * set, and zero otherwise.
 */
package com.pribenix.android.fragments.booking.addon.panel;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.pdfdialog.PdfDialogFragment;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.InsuranceUpdatedEvent;
import com.pribenix.android.eventbus.cart.NewShoppingCartEvent;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.insurance.InsuranceAvailability;

public class AddonPanelInsurance extends AddonPanel {

    /**
     * Set only when the session has insurance availability; the init methods that read it run only
     * in that case.
     */
    private InsuranceAvailability mInsuranceAvailability;
    private TextView mTxtSelection;
    private ImageView mCheckbox;
    private TextView mTxtTerms;
    
    public AddonPanelInsurance(Fragment fragment, LocSegment locSegment, AddonCategory category) {
        super(fragment, locSegment, category);
    }

    @Override
    protected void addChildItemView(ViewGroup parent, Passenger pax) {
        // For ACEM the base class calls this once with a null passenger, so the fields set below
        // refer to that single row.
        View view = mInflater.inflate(R.layout.addons_panel_child_item_acem, null);

        ViewGroup mLayoutSelection =
                (ViewGroup) view.findViewById(R.id.addons_child_item_acem_selection_layout);
        mTxtSelection = (TextView)
                view.findViewById(R.id.addons_child_item_acem_selection_text);
        mCheckbox = (ImageView) view.findViewById(R.id.addons_child_item_acem_checkbox);

        mTxtTerms = (TextView)
                view.findViewById(R.id.addons_child_item_acem_terms_text);

        final BookingSession session =
                ((IFlowActivity) mFragment.getActivity()).getBookingSession();

        mLayoutSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new flag is the inverse of the checkbox's current selected state, not of the
                // session flag.
                if (!mCheckbox.isSelected()) {
                    session.isInsuranceSelected = true;
                } else {
                    session.isInsuranceSelected = false;
                }

                // The checkbox is not changed here; it follows the session flag when
                // onInsuranceChanged runs.
                BusProvider.getInstance().post(new NewShoppingCartEvent());
                BusProvider.getInstance().post(new InsuranceUpdatedEvent());
            }
        });

        // Without availability, the row keeps its layout defaults and mInsuranceAvailability stays
        // null.
        if (session.insuranceAvailability != null) {
            mInsuranceAvailability = session.insuranceAvailability;
            initSelectionText();
            initCheckbox(session);
            initTermsText();
        }

        parent.addView(view);
    }

    /**
     * Syncs the checkbox and the count from the session flag. It needs addChildItemView to have
     * run first, because mCheckbox is assigned there.
     */
    public void onInsuranceChanged() {
        BookingSession bookingSession =
                ((IFlowActivity) mFragment.getActivity()).getBookingSession();
        if (bookingSession.isInsuranceSelected) {
            mCheckbox.setSelected(true);
        }
        else {
            mCheckbox.setSelected(false);
        }

        updateGroupAmountIndicator();
    }

    private void initSelectionText() {
        String selectionText = mInsuranceAvailability.getSelectionText();
        // A null selection text leaves the layout's text in place.
        if (selectionText != null) {
            mTxtSelection.setText(selectionText);
        }
    }

    private void initCheckbox(BookingSession session) {
        mCheckbox.setSelected(session.isInsuranceSelected);
    }

    private void initTermsText() {
        String termsText = mInsuranceAvailability.getTermsHtml();
        String underWrittenTxt = mInsuranceAvailability.getUnderwrittenHtml();

        // The terms and underwritten HTML are joined into one string with a break-tag separator
        // before parsing.
        String mergedText = termsText + "</br></br>" + underWrittenTxt;
        // Lets the clickable spans that setTextViewHTML installs receive taps.
        mTxtTerms.setMovementMethod(LinkMovementMethod.getInstance());
        setTextViewHTML(mTxtTerms, mergedText);

    }
    
    /**
     * Replaces the base class's per-passenger count with an all-or-nothing count. For example,
     * three passengers give "x 3" when insurance is selected and "x 0" otherwise. The base class
     * also calls this while building the header.
     */
    @Override
    protected void updateGroupAmountIndicator() {
        BookingSession bookingSession =
                ((IFlowActivity) mFragment.getActivity()).getBookingSession();
        int amount = 0;
        if (bookingSession.isInsuranceSelected) {
            amount = mLocSegment.passengers.size();
        }
        setGroupAmountText(amount);
    }

    /**
     * Parses the HTML, then swaps each URLSpan for a clickable span over the same range.
     */
    private void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, sequence);
        }
        text.setText(strBuilder);
    }

    // Replaces the URL span with one that opens the linked document in a PDF dialog
    private void makeLinkClickable(SpannableStringBuilder strBuilder,
            final URLSpan span, CharSequence sequence) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        // The dialog title is the link's visible text.
        final String title = sequence.subSequence(strBuilder.getSpanStart(span),
                strBuilder.getSpanEnd(span)).toString();
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PdfDialogFragment.show(mFragment.getFragmentManager(),
                        title, span.getURL());
            }
        };

        // The new span is set with the range and flags read from the old span before the old one
        // is removed.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Empty because the insurance row's tap handler is attached in addChildItemView instead.
     */
    @Override
    public void onChildViewClicked(Passenger pax, TextView customText,
            TextView selectedText, TextView price) {

    }

    @Override
    public void showSelectedItem(Passenger pax, TextView customText,
            TextView selectedText, TextView price) {

    }

}
