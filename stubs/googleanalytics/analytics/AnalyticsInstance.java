package analytics;

/**
 * Stand-in for Google Analytics' per-process instance (see AnalyticsBase): it holds the services
 * a tracker is built on.
 */
public class AnalyticsInstance {
    public final Object services = new Object();
}
