package com.pritarel.tma.middleware.message;

import java.util.List;

/**
 * A message with its creation time (ms since the epoch), images and one translation per language.
 */
public class MessageWrap {
    /**
     * Milliseconds, so 86400000 is one day after the epoch; pass it to new Date(long).
     */
    public long dateCreated;
    public List<MessageMedia> media;
    public List<Message> translations;
}
