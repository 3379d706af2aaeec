/*
 * Returns the first translation whose languageCode equals the backend language code from Helpers,
 * or null when the list is empty or nothing matches.
 */
package com.pribenix.android.fragments.messages;

import com.pritarel.tma.middleware.message.Message;
import com.pribenix.android.helpers.Helpers;

import java.util.List;

public class MessageHelper {

    public static Message getMessageForSelectedLanguage(List<Message> translations) {

        String language = Helpers.getLanguageCodeForBackend();
        Message target = null;

        for (Message message : translations) {
            // Calling equals on the language rather than on the message means a translation with a
            // null code is skipped.
            if (language.equals(message.languageCode)) {
                target = message;
                break;
            }
        }

        return target;
    }

}
