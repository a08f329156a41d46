/*
 * Creates a NewspaperRadioRepository on each get() from a request helper and a ServiceHolder, both
 * pulled from the providers it was built with.
 */
package di.components;

import app.content2.NewspaperRadioRepository;
import app.services.ServiceHolder;
import app.util.FeaturedRepository;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.network.RequestHelper;

public final class ItemStoreProvider implements Provider {
	public final FeaturedRepository module;
	public final Provider<RequestHelper> requestHelperProviderRef;
	public final Provider<ServiceHolder> mapperProviderRef;

	public ItemStoreProvider(
			FeaturedRepository module,
			Provider<RequestHelper> requestHelperProvider,
			Provider<ServiceHolder> mapperProvider) {
		this.module = module;
		this.requestHelperProviderRef = requestHelperProvider;
		this.mapperProviderRef = mapperProvider;
	}

	/**
	 * Resolves both providers on every call, checks that the module and both results are non-null
	 * (throwing otherwise) and returns a new repository. The module is only checked, never passed
	 * on. Reuse comes only from a caching wrapper such as the DoubleCheck that DaggerAppComponent
	 * adds.
	 */
	@Override
	public final Object get() {
		FeaturedRepository featuredModule = module;
		RequestHelper requestHelper = this.requestHelperProviderRef.get();
		ServiceHolder mapper = this.mapperProviderRef.get();

		Objects.requireNonNull(featuredModule);
		Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
		Intrinsics.checkNotNullParameter(mapper, "mapper");

		NewspaperRadioRepository store = new NewspaperRadioRepository(requestHelper, mapper);
		return store;
	}
}
