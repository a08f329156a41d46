/*
 * Decides what get() returns from the id given at construction; the one stored module object is
 * cast to a different type for each id.
 */
package di.components;

import app.di.AppModule;
import app.di2.AppContainer;
import app.services.ServiceHolder;

import catalog.CatalogModule;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import request.SessionRequestHelper;

import database.NewspaperProvider;

public final class SwitchingProvider implements Provider {
	public final int id;
	public final Object requestModuleRef;

	public SwitchingProvider(Object catalogModule, int id) {
		this.id = id;
		this.requestModuleRef = catalogModule;
	}

	@Override
	public final Object get() {
		switch (id) {
			case 0:
				// A stored object that is not a CatalogModule throws ClassCastException, and null
				// throws NullPointerException. The result is a new ServiceHolder over the app's
				// newspaper provider, which must be non-null.
				Objects.requireNonNull((CatalogModule)requestModuleRef);
				NewspaperProvider newspaperProvider = AppContainer.getInstance().getNewspaperProvider();
				Intrinsics.checkNotNullExpressionValue(newspaperProvider, "getInstance().newspaperProvider");
				return new ServiceHolder(newspaperProvider);

			// Any id other than 0 casts the stored object to AppModule and returns its
			// serviceMapper, throwing NullPointerException when that is null.
			default:
				SessionRequestHelper helper = ((AppModule)this.requestModuleRef).serviceMapper;
				Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable @Provides method");
				return helper;
		}
	}
}
