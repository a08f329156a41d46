/*
 * Declares two sponsor PDF tap events, both carrying a list position and a title.
 */
package app.tracking;

import android.app.Activity;

public interface SponsorPdfTracking
{
    void trackSponsorPdfCarousel(final Activity activity, final int position, final String title);
    
    void trackSponsorPdfWelcomeMessage(final int position, final String title);
}
