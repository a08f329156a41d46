/*
 * Injection provider that builds a TrialEligibilityLoader on each get. It takes a ServiceManager
 * from the wrapped factory and wraps it in a new loader, so no two calls return the same loader.
 * get throws if the source module is null or the factory yields a null ServiceManager.
 */
package app.provider;

import app.content.TrialEligibilityLoader;
import app.core.ServiceManager;
import text.TextUtils2;
import javax.inject.Provider;

import java.util.Objects;

public final class ServiceManagerProvider implements Provider {

   public final TextUtils2 serviceManagerSource;

   public final Provider<ServiceManager> serviceManagerFactory;

   public ServiceManagerProvider(TextUtils2 serviceManagerSource, Provider<ServiceManager> serviceManagerFactory) {
     this.serviceManagerSource = serviceManagerSource;
     this.serviceManagerFactory = serviceManagerFactory;
   }

   @Override
   public final Object get() {
     TextUtils2 module = serviceManagerSource;
     ServiceManager serviceManager = serviceManagerFactory.get();
     Objects.requireNonNull(module);
     kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
     return new TrialEligibilityLoader(serviceManager);
   }
}
