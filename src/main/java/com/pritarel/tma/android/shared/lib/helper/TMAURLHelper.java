/*
 * Turns bracket markup such as [bold] and [url=...] into HTML and renders it into a TextView. Each
 * link span is swapped for a ClickableSpan that opens its URL in a custom tab through
 * CustomTabActivityHelper. The fluent setters must supply the input string and the text view
 * before setTextViewHTML runs. The activity and toolbar color are read only when a link is tapped.
 */
package com.pritarel.tma.android.shared.lib.helper;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.pritarel.tma.android.shared.lib.customtabs.CustomTabActivityHelper;

public class TMAURLHelper {

    private String inputString;
    private String inputGivenUrl;
    private TextView textView;
    private Activity activity;
    /**
     * Stays 0 if never set.
     */
    private int toolBarColor;

    public TMAURLHelper setInputString(String inputString) {
        this.inputString = inputString;
        return this;
    }

    public String getInputString() {
        return this.inputString;
    }

    public TMAURLHelper setInputGivenUrl(String inputGivenUrl) {
        this.inputGivenUrl = inputGivenUrl;
        return this;
    }

    public String getInputGivenUrl() {
        return this.inputGivenUrl;
    }

    public TMAURLHelper setTargetTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public TextView getTargetTextView() {
        return this.textView;
    }

    public TMAURLHelper setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public TMAURLHelper setToolBarColor(int color) {
        this.toolBarColor = color;
        return this;
    }

    public int getToolBarColor() {
        return this.toolBarColor;
    }

    /**
     * Order matters: "[url=" and "[/url]" are replaced before the final "]" replacement, so
     * "[url=U]here[/url]" becomes "<a href='U'>here</a>". Every other "]" left in the text also
     * becomes "'>".
     */
    public static String parserIOSHTMLString(String string) {
        return string.replace("[bold]", "<b>").replace("[/bold]", "</b>").replace("[url=", "<a href='").replace("[/url]", "</a>").replace("]", "'>");
    }

    /**
     * A bare "[url]" tag links to inputUrl, while "[url=...]" tags keep their own targets as in
     * the single-argument form.
     */
    public static String parserIOSHTMLString(String string, String inputUrl) {
        return string.replace("[bold]", "<b>").replace("[/bold]", "</b>")
                .replace("[url]", "<a href='" + inputUrl + "'>")
                .replace("[/url]", "</a>")
                .replace("[url=", "<a href='").replace("[/url]", "</a>").replace("]", "'>");
    }

    /**
     * Picks the two-argument parser only when a given URL was set. The LinkMovementMethod is what
     * lets taps reach the ClickableSpans.
     */
    public void setTextViewHTML() {
        String text;

        if (getInputGivenUrl() != null) text = parserIOSHTMLString(getInputString(), getInputGivenUrl());
        else text = parserIOSHTMLString(getInputString());

        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        getTargetTextView().setText(strBuilder);
        getTargetTextView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Start, end and flags are read before removeSpan, because a detached span no longer reports
     * its position. The replacement keeps the same range and flags.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // Open the span's URL in a custom tab, PDFs through an online viewer
                String url = span.getURL();
                if (url != null) {
                    openCustomTab(convertUrl(url));
                }
            }
        };
        strBuilder.removeSpan(span);
        strBuilder.setSpan(clickable, start, end, flags);
    }

    public void openCustomTab(String url) {
        CustomTabActivityHelper.openCustomTab(getActivity(), url, getToolBarColor());
    }

    /**
     * The suffix check is case-sensitive, so ".PDF" links open directly. The URL is appended to
     * the Google Drive viewer query without encoding.
     */
    private static String convertUrl(String url) {
        if (url.endsWith(".pdf")) {
            return "https://drive.google.com/viewerng/viewer?url=" + url + "&embedded=true";
        }
        return url;
    }
}
