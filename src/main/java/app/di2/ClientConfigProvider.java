/*
 * A provider whose kind picks what get returns: a new BookServiceContext for an AppModule, or the
 * settings AppContext held by an app.di.AppModule. The source must match its kind, or the cast
 * throws.
 */
package app.di2;

import java.util.Objects;

import app.books.network.BookServiceContext;
import config.AppContext;
import javax.inject.Provider;

public final class ClientConfigProvider implements Provider {
   public final int kind;
   public final Object source;

   /**
    * Kind 0 expects an AppModule as source. Any other kind expects an app.di.AppModule.
    */
   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            AppModule module = (AppModule) this.source;
            // A new context on each call, built from the module's service manager and account
            // info.
            return new BookServiceContext(module.serviceManager, module.generalInfo);
         }
         default: {
            AppContext settings = ((app.di.AppModule) this.source).settings;
            // A null settings field fails here with this message instead of being returned.
            Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
            return settings;
         }
      }
   }

   public ClientConfigProvider(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }
}
