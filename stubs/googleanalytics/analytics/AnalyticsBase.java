package analytics;

import java.util.ArrayList;

/**
 * Stand-in for Google Analytics' (play-services-analytics, not served by Maven Central) shared
 * base state: the list of its activity listeners. Nothing is registered here.
 */
public class AnalyticsBase {
    public static final ArrayList<Object> listeners = new ArrayList<>();
}
