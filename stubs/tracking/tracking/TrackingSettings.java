package tracking;

/** Stand-in for the attribution-tracking SDK's global settings: the app name it reports. */
public final class TrackingSettings {
    public static String appName;
}
