/*
 * Holds a default mode of 0, computed once by initDefaultMode, plus a holder with a settable
 * AppConfig slot.
 */
package di.components;

public interface AppConfig {
	static final int DEFAULT_MODE = initDefaultMode();

	static int initDefaultMode() {
		return 0;
	}

	public static final class ConfigHolder {
		public static AppConfig instance;

		public static final AppConfig.ConfigHolder INSTANCE = new AppConfig.ConfigHolder();
	}

}
