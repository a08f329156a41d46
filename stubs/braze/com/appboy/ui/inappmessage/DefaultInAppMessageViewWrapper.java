package com.appboy.ui.inappmessage;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for the Braze (Appboy) UI SDK's wrapper of a shown in-app message view. Braze is an
 * outside engagement service that is not rebuilt here and shows no message; these are the click and
 * insets hooks the app's merged listeners call: a click on the message or its close button takes
 * the message view off the screen, a click on the background does nothing, and the insets go to
 * the message view as padding.
 */
public class DefaultInAppMessageViewWrapper {
    public final View inAppMessageView;

    public DefaultInAppMessageViewWrapper(View inAppMessageView) {
        this.inAppMessageView = inAppMessageView;
    }

    public void close() {
        if (inAppMessageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) inAppMessageView.getParent()).removeView(inAppMessageView);
        }
    }

    public static void onCloseButtonClick(DefaultInAppMessageViewWrapper wrapper, View view) {
        wrapper.close();
    }

    public static void onMessageViewClick(DefaultInAppMessageViewWrapper wrapper, View view) {
        wrapper.close();
    }

    public static void onBackgroundClick(View view) {
    }

    public static WindowInsetsCompat applyWindowInsets(View messageView, View view, WindowInsetsCompat insets) {
        messageView.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
