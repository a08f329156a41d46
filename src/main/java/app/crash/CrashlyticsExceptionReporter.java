/*
 * Forwards a throwable to the Crashlytics component of the default Firebase app; any failure while
 * looking it up or recording is logged through Timber instead of reaching the caller.
 */
package app.crash;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

public final class CrashlyticsExceptionReporter implements ExceptionReporter {
	@Override
	public final void recordException(Throwable throwable) {
		try {
			FirebaseCrashlytics firebaseCrashlytics = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
			Objects.requireNonNull(firebaseCrashlytics, "FirebaseCrashlytics component is not present.");
			firebaseCrashlytics.recordException(throwable);
		} catch (Throwable error) {
			timber.log.Timber.Forest.e(error);
		}
	}
}
