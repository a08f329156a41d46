/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics), whose reports go to an outside host:
 * recorded exceptions are kept in memory and sent nowhere.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    public final List<Throwable> reports = new ArrayList<>();

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (reports) {
            reports.add(throwable);
        }
    }
}
