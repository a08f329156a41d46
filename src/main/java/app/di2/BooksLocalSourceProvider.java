/*
 * Builds a new ConfigContext on each get. It combines the module's configuration and user info
 * with a books database adapter taken from its provider at that moment.
 */
package app.di2;

import java.util.Objects;

import app.books.network.ConfigContext;
import app.storage.BooksDbAdapter;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class BooksLocalSourceProvider implements Provider {
   public final AppModule module;
   public final Provider<BooksDbAdapter> booksDbAdapterProvider;

   public BooksLocalSourceProvider(AppModule module, Provider<BooksDbAdapter> booksDbAdapterProvider) {
      this.module = module;
      this.booksDbAdapterProvider = booksDbAdapterProvider;
   }

   @Override
   public final Object get() {
      AppModule module = this.module;
      // Fetched on every get, so each ConfigContext gets whatever adapter the provider returns at
      // that time.
      BooksDbAdapter booksDbAdapter = this.booksDbAdapterProvider.get();
      Objects.requireNonNull(module);
      Intrinsics.checkNotNullParameter(booksDbAdapter, "booksDbAdapter");
      return new ConfigContext(module.configuration, module.userInfo, booksDbAdapter);
   }
}
