/*
 * Provider whose type picks the binding: type 0 builds a new PurchaseRequestsModule from a
 * RequestHelper provider on each get, and any other type returns the AppConfiguration held in an
 * AppModule's account field.
 */
package app.purchase2;

import config.AppConfiguration;
import app.di.AppModule;
import app.network.RequestHelper;

import javax.inject.Provider;

import java.util.Objects;

public final class PurchaseRequestsProvider implements Provider {
	public final int type;
	public final Object dependency;

	public PurchaseRequestsProvider(Object obj, int type) {
		this.type = type;
		this.dependency = obj;
	}

	/**
	 * Shortcut for the type 0 binding over a RequestHelper provider.
	 */
	public static final PurchaseRequestsProvider create(Provider provider) {
		return new PurchaseRequestsProvider(provider, 0);
	}

	@Override
	public final Object get() {
		switch(type) {
		case 0:
			return new PurchaseRequestsModule((RequestHelper) ((Provider)dependency).get());
		default:
			AppConfiguration appConfiguration = ((AppModule)dependency).account;
			Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable @Provides method");
			return appConfiguration;
		}
	}
}
