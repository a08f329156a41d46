/*
 * Builds a books repository on each get. It first takes one instance from each of the four source
 * providers: book API, local config context, book service context and API URL provider. The
 * module's offlineMode flag then decides whether those sources are wired into a
 * DefaultBooksRepository or an OfflineBooksRepository is returned.
 */
package app.di2;

import java.util.Objects;

import app.books.network.ApiUrlProvider;
import app.books.network.BookApi;
import app.books.network.BookServiceContext;
import app.books.network.ConfigContext;
import app.library2.DefaultBooksRepository;
import app.library2.OfflineBooksRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class BooksRepositoryProvider implements Provider {
   public final AppModule module;
   public final Provider<BookApi> booksRemoteSourceProvider;
   public final Provider<ConfigContext> booksLocalSourceProvider;
   public final Provider<BookServiceContext> licenseRemoteSourceProvider;
   public final Provider<ApiUrlProvider> purchaseRemoteSourceProvider;

   public BooksRepositoryProvider(AppModule module, Provider<BookApi> booksRemoteSourceProvider, Provider<ConfigContext> booksLocalSourceProvider, Provider<BookServiceContext> licenseRemoteSourceProvider, Provider<ApiUrlProvider> purchaseRemoteSourceProvider) {
      this.module = module;
      this.booksRemoteSourceProvider = booksRemoteSourceProvider;
      this.booksLocalSourceProvider = booksLocalSourceProvider;
      this.licenseRemoteSourceProvider = licenseRemoteSourceProvider;
      this.purchaseRemoteSourceProvider = purchaseRemoteSourceProvider;
   }

   @Override
   public final Object get() {
      AppModule module = this.module;
      BookApi booksRemoteDataSource = this.booksRemoteSourceProvider.get();
      ConfigContext booksLocalDataSource = this.booksLocalSourceProvider.get();
      BookServiceContext licenseRemoteDataSource = this.licenseRemoteSourceProvider.get();
      // All four providers are called and null-checked before the branch below, even when the
      // result is an OfflineBooksRepository, which takes none of them.
      ApiUrlProvider purchaseRemoteDataSource = this.purchaseRemoteSourceProvider.get();
      Objects.requireNonNull(module);
      Intrinsics.checkNotNullParameter(booksRemoteDataSource, "booksRemoteDataSource");
      Intrinsics.checkNotNullParameter(booksLocalDataSource, "booksLocalDataSource");
      Intrinsics.checkNotNullParameter(licenseRemoteDataSource, "licenseRemoteDataSource");
      Intrinsics.checkNotNullParameter(purchaseRemoteDataSource, "purchaseRemoteDataSource");
      // When offlineMode is set, the result is a DefaultBooksRepository built from the four
      // sources; otherwise it is a new OfflineBooksRepository.
      return module.offlineMode ? new DefaultBooksRepository(booksRemoteDataSource, booksLocalDataSource, licenseRemoteDataSource, purchaseRemoteDataSource) : new OfflineBooksRepository();
   }
}
