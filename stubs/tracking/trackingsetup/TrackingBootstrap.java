package trackingsetup;

/**
 * Stand-in for the attribution-tracking SDK's one-time set-up, which must run before its client is
 * created; here it only records that it ran.
 */
public final class TrackingBootstrap {
    public static boolean prepared;

    public static void prepare() {
        prepared = true;
    }
}
