package com.pritarel.tma.middleware.message;

/**
 * One translation of a message.
 */
public class Message {
    /**
     * Picks this translation; title and message are in that language.
     */
    public String languageCode;
    public String title;
    public String message;
}
