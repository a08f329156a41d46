/*
 * Stand-in for the generated R class of the Braze SDK (com.appboy.ui), which the app's code reads resource ids
 * from. The SDK is not in the build (stubs/braze), so each id is the app's own resource of that name.
 */
package com.appboy.ui;

public final class R {
    public static final class attr {
        public static final int actionBarSize = com.evsanor.kioskoymas.android.hc.R.attr.actionBarSize;
        public static final int backgroundTint = com.evsanor.kioskoymas.android.hc.R.attr.backgroundTint;
        public static final int backgroundTintMode = com.evsanor.kioskoymas.android.hc.R.attr.backgroundTintMode;
        public static final int buttonTint = com.evsanor.kioskoymas.android.hc.R.attr.buttonTint;
        public static final int closeIcon = com.evsanor.kioskoymas.android.hc.R.attr.closeIcon;
        public static final int colorPrimary = com.evsanor.kioskoymas.android.hc.R.attr.colorPrimary;
        public static final int elevation = com.evsanor.kioskoymas.android.hc.R.attr.elevation;
        public static final int fontFamily = com.evsanor.kioskoymas.android.hc.R.attr.fontFamily;
        public static final int icon = com.evsanor.kioskoymas.android.hc.R.attr.icon;
        public static final int iconTint = com.evsanor.kioskoymas.android.hc.R.attr.iconTint;
        public static final int iconTintMode = com.evsanor.kioskoymas.android.hc.R.attr.iconTintMode;
        public static final int layout = com.evsanor.kioskoymas.android.hc.R.attr.layout;
        public static final int lineHeight = com.evsanor.kioskoymas.android.hc.R.attr.lineHeight;
        public static final int menu = com.evsanor.kioskoymas.android.hc.R.attr.menu;
        public static final int textAllCaps = com.evsanor.kioskoymas.android.hc.R.attr.textAllCaps;
        public static final int textLocale = com.evsanor.kioskoymas.android.hc.R.attr.textLocale;
        public static final int title = com.evsanor.kioskoymas.android.hc.R.attr.title;
    }
    public static final class dimen {
        public static final int abc_action_bar_default_height_material = com.evsanor.kioskoymas.android.hc.R.dimen.abc_action_bar_default_height_material;
    }
    public static final class id {
        public static final int image = com.evsanor.kioskoymas.android.hc.R.id.image;
        public static final int radio = com.evsanor.kioskoymas.android.hc.R.id.radio;
        public static final int search_mag_icon = com.evsanor.kioskoymas.android.hc.R.id.search_mag_icon;
    }
    public static final class style {
        public static final int TextAppearance_AppCompat_Widget_Button = com.evsanor.kioskoymas.android.hc.R.style.TextAppearance_AppCompat_Widget_Button;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.evsanor.kioskoymas.android.hc.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored;
    }
}
