/*
 * Provider whose type picks the binding: type 0 wraps a RequestHelper provider and returns a new
 * InAppPurchaseRequests on each call, and any other type reads the AnalyticsService from an
 * AppModule.
 */
package app.purchase2;

import app.di.AppModule;
import app.network.RequestHelper;
import app.tracking.AnalyticsService;

import javax.inject.Provider;

import java.util.Objects;

public final class PurchaseProvider implements Provider {
	public final int type;
	public final Object dependency;

	public PurchaseProvider(Object obj, int type) {
		this.type = type;
		this.dependency = obj;
	}

	@Override
	public final Object get() {
		switch(type) {
		case 0:
			return new InAppPurchaseRequests((RequestHelper) ((Provider)dependency).get());
		default:
			AnalyticsService analyticsService = ((AppModule)dependency).analyticsService;
			// A null field fails fast with NullPointerException instead of being injected.
			Objects.requireNonNull(analyticsService, "Cannot return null from a non-@Nullable @Provides method");
			return analyticsService;
		}
	}
}
