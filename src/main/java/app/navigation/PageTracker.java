package app.navigation;

import android.app.Activity;

/** Hears which page of a paged view is shown and which is selected. */
public interface PageTracker {
    void onPageShown(Activity activity, int index, String title);

    void onPageSelected(int index, String title);
}
