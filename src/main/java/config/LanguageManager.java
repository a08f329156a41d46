package config;

import android.content.Context;


/**
 * The language the app shows its content in: the device's, as the context's configuration gives it.
 */
public final class LanguageManager {
    public final Context context;

    public LanguageManager(Context context) {
        this.context = context;
    }

}
