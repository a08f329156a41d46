package seltanix;

import java.util.ArrayList;
import java.util.List;

import app.translation.TranslationLanguages;

/**
 * Holds the translation languages the server offers (one set for the app, filled from the client
 * config's "translation" member) and tells its listeners once they are loaded.
 */
public final class TranslationManager {
    public static TranslationLanguages languages;
    /** The log tag of its errors. */
    public final String tag = "TranslationManager";

    public final List<Runnable> listeners = new ArrayList<>();

    public void notifyLoaded() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
