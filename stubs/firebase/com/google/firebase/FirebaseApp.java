/*
 * Stand-in for Firebase's FirebaseApp (firebase-common), which can't run here: no Firebase project
 * is set up and the library's init provider does not run under Robolectric. As on a device where
 * Firebase was never initialised, getInstance() finds no default app.
 */
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Map<Class<?>, Object> components = new HashMap<>();

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
