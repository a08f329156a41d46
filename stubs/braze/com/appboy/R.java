/*
 * Stand-in for the generated R class of the Braze SDK (com.appboy), which the app's code reads resource ids
 * from. The SDK is not in the build (stubs/braze), so each id is the app's own resource of that name.
 */
package com.appboy;

public final class R {
    public static final class attr {
        public static final int fontVariationSettings = com.evsanor.kioskoymas.android.hc.R.attr.fontVariationSettings;
    }
    public static final class id {
        public static final int bottom = com.evsanor.kioskoymas.android.hc.R.id.bottom;
        public static final int icon = com.evsanor.kioskoymas.android.hc.R.id.icon;
        public static final int text = com.evsanor.kioskoymas.android.hc.R.id.text;
        public static final int title = com.evsanor.kioskoymas.android.hc.R.id.title;
    }
}
