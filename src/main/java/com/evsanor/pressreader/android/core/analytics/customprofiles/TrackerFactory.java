/*
 * A javax.inject.Provider whose type picks what it builds from the value of the wrapped provider.
 * Type 0 builds an AnalyticsTracker from a Context, and any other type builds a HomeViewModel from
 * a ResourceReader. Each call to get queries the wrapped provider again and returns a new
 * instance.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import app.core.ResourceReader;

import app.home2.HomeViewModel;

public final class TrackerFactory implements javax.inject.Provider {
    public final int type;
    public final javax.inject.Provider provider;

    public TrackerFactory(final javax.inject.Provider provider, final int type) {
        this.type = type;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch(this.type) {
            case 0: {
                // Each call creates a new tracker, and with it a new ProfileManager, so callers
                // that want one shared tracker must cache it.
                return new AnalyticsTracker((Context)this.provider.get());
            }
            default: {
                return new HomeViewModel(((ResourceReader)this.provider.get()));
            }
        }
    }
}
