/*
 * Stand-in for Firebase's FirebaseApp (firebase-common), which can't run here: no Firebase project
 * is set up and the library's init provider does not run under Robolectric. On a device that provider
 * initialises the default app as the process starts; here the default app exists from the class's
 * loading, with the Crashlytics component (the stand-in in crashlytics/) registered in it.
 */
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final FirebaseApp defaultApp = new FirebaseApp();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp() {
        components.put(FirebaseCrashlytics.class, new FirebaseCrashlytics());
    }

    public static FirebaseApp getInstance() {
        return defaultApp;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
