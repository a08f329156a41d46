package g2;

/**
 * Module of the search view models' providers (ConfigDerivedFactory, AnalyticsProvider); it
 * holds no state of its own.
 */
public final class SearchModule {
}
