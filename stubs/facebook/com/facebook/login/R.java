/*
 * Stand-in for the generated R class of the Facebook login SDK (com.facebook.login), which app.util.ViewHelpers
 * reads CardView attribute ids from. The SDK (a sign-in service) is not in the build, so each id is the app's own
 * attribute of that name (CardView's, merged into the app's R).
 */
package com.facebook.login;

public final class R {
    public static final class attr {
        public static final int cardBackgroundColor = com.evsanor.kioskoymas.android.hc.R.attr.cardBackgroundColor;
        public static final int cardCornerRadius = com.evsanor.kioskoymas.android.hc.R.attr.cardCornerRadius;
        public static final int cardElevation = com.evsanor.kioskoymas.android.hc.R.attr.cardElevation;
        public static final int cardMaxElevation = com.evsanor.kioskoymas.android.hc.R.attr.cardMaxElevation;
        public static final int cardPreventCornerOverlap = com.evsanor.kioskoymas.android.hc.R.attr.cardPreventCornerOverlap;
        public static final int cardUseCompatPadding = com.evsanor.kioskoymas.android.hc.R.attr.cardUseCompatPadding;
        public static final int contentPadding = com.evsanor.kioskoymas.android.hc.R.attr.contentPadding;
        public static final int contentPaddingBottom = com.evsanor.kioskoymas.android.hc.R.attr.contentPaddingBottom;
        public static final int contentPaddingLeft = com.evsanor.kioskoymas.android.hc.R.attr.contentPaddingLeft;
        public static final int contentPaddingRight = com.evsanor.kioskoymas.android.hc.R.attr.contentPaddingRight;
        public static final int contentPaddingTop = com.evsanor.kioskoymas.android.hc.R.attr.contentPaddingTop;
    }
}
