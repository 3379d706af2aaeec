package com.pritarel.android.shared.listener;

/**
 * AsyncHtmlCallbackListener
 * Callback invoked when HTML has been parsed
 */
public interface AsyncHtmlCallbackListener {
    /**
     * Receives the parsed HTML as a single string once parsing finishes.
     */
    public void OnHtmlParsed(String html);
}
