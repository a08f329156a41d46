package app.util;

import app.di2.ServiceComponent;

/**
 * DI module of the analytics bindings. AppContainer keeps the current service sub-graph here, where
 * the analytics providers reach it.
 */
public final class AnalyticsModule {
    public static ServiceComponent serviceComponent;
}
