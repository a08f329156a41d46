/*
 * A provider with two kinds. Kind 0 builds a new ApiUrlProvider from an AppModule's service
 * manager. Any other kind returns AppContainer's ServiceManager, and its CoreModule source is only
 * null-checked.
 */
package app.di2;

import java.util.Objects;

import app.books.network.ApiUrlProvider;
import app.core.ServiceManager;
import app.di3.CoreModule;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceManagerProvider implements Provider {
   public final int kind;
   public final Object source;

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            AppModule module = (AppModule) this.source;
            return new ApiUrlProvider(module.serviceManager);
         }
         default: {
            Objects.requireNonNull((CoreModule) this.source);
            ServiceManager serviceManager = AppContainer.getInstance().getServiceManager();
            // A null ServiceManager from AppContainer fails here.
            Intrinsics.checkNotNullExpressionValue(serviceManager, "getInstance().serviceManager");
            return serviceManager;
         }
      }
   }

   public ServiceManagerProvider(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }
}
