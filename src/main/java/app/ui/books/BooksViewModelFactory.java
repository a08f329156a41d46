/*
 * javax.inject Provider that assembles a BooksViewModel: each get call asks the three wrapped
 * providers for their current instances and passes them to a new view model, so no view model is
 * cached here.
 */
package app.ui.books;

import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import app.tracking.AnalyticsService;

import javax.inject.Provider;

public final class BooksViewModelFactory implements Provider {
	public final Provider<BooksRepository> booksRepositoryProvider;
	public final Provider<OpenBookHelper> openBookHelperProvider;
	public final Provider<AnalyticsService> analyticsServiceProvider;

	public BooksViewModelFactory(Provider<BooksRepository> booksRepositoryProvider, Provider<OpenBookHelper> openBookHelperProvider, Provider<AnalyticsService> analyticsServiceProvider) {
		this.booksRepositoryProvider = booksRepositoryProvider;
		this.openBookHelperProvider = openBookHelperProvider;
		this.analyticsServiceProvider = analyticsServiceProvider;
	}

	@Override
	public final Object get() {
		// Dependencies are fetched in constructor-argument order; whether they are shared depends
		// on the wrapped providers' scopes.
		BooksRepository arg0 = booksRepositoryProvider.get();
		OpenBookHelper arg1 = openBookHelperProvider.get();
		AnalyticsService arg2 = analyticsServiceProvider.get();
		return new BooksViewModel(arg0, arg1, arg2);
	}
}
