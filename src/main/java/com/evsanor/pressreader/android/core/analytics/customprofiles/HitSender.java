package com.evsanor.pressreader.android.core.analytics.customprofiles;

/**
 * Delivers one resolved hit of a custom analytics profile: a screen name for a Google Analytics
 * profile (GoogleAnalyticsHitSender), a tracking URL for a pixel profile (CookieSyncer).
 */
public interface HitSender {
    void send(String s);
}
