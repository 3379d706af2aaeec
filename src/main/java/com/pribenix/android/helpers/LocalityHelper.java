/*
 * Reads and changes the app language by passing straight through to TigerApplication's
 * selected-language methods.
 */
package com.pribenix.android.helpers;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.Language;

public class LocalityHelper {

    public static Language getPreferredLanguage() {
        return TigerApplication.getSelectedLang();
    }

    public static void setPreferredLanguage(Language lang) {
        TigerApplication.changeLanguageTo(lang);
    }

}
