/*
 * Supplies a new Crashlytics-backed reporter on every get call; InstanceHolder keeps one shared
 * provider instance.
 */
package app.crash;

import javax.inject.Provider;

public final class ExceptionReporterProvider implements Provider {
	public static final class InstanceHolder {
		public static final ExceptionReporterProvider INSTANCE = new ExceptionReporterProvider();
	}

	@Override
	public final Object get() {
		return new CrashlyticsExceptionReporter();
	}
}
