/*
 * Builds a new ServiceSubjectCache on each get, from the provided Android context and
 * ServiceManager. The module is only null-checked. Both inner providers are called once per get,
 * and each result must be non-null or the checks throw.
 */
package app.di2;

import android.content.Context;

import java.util.Objects;

import app.core.ServiceManager;
import app.library2.ServiceSubjectCache;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextServiceProvider implements Provider {
   public final AppContextModule module;
   public final Provider<Context> contextProvider;
   public final Provider<ServiceManager> serviceManagerProvider;

   public ContextServiceProvider(AppContextModule module, Provider<Context> contextProvider, Provider<ServiceManager> serviceManagerProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.serviceManagerProvider = serviceManagerProvider;
   }

   @Override
   public final Object get() {
      AppContextModule module = this.module;
      Context context = this.contextProvider.get();
      ServiceManager serviceManager = this.serviceManagerProvider.get();
      Objects.requireNonNull(module);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
      // A new cache on each call, so callers that need one shared cache must keep the instance
      // themselves.
      return new ServiceSubjectCache(context, serviceManager);
   }
}
