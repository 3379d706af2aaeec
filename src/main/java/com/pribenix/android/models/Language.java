package com.pribenix.android.models;

import java.util.Locale;

/**
 * Languages the app offers, with the locale each one sets.
 */
public enum Language {
    EN(Locale.ENGLISH),
    /**
     * Locale.TRADITIONAL_CHINESE is zh_TW, not Simplified Chinese.
     */
    ZH(Locale.TRADITIONAL_CHINESE);

    public final Locale locale;

    Language(Locale locale) {
        this.locale = locale;
    }
}
