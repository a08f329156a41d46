package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

/** Starting activities that may not exist on the device. */
public final class IntentHelpers {
    private IntentHelpers() {
    }

    /** Starts the intent; false (logged) when no app handles it. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error(e);
            return false;
        }
    }
}
