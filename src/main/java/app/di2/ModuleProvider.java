/*
 * A provider with two kinds. Kind 0 returns a new RegistrationFlow, and the HttpModule source is
 * only null-checked. Any other kind returns the navigation controller held by a
 * DependenciesModule. The source must match its kind, or the cast throws.
 */
package app.di2;

import java.util.Objects;

import app.http.HttpModule;
import app.modules.DependenciesModule;
import app.registration.RegistrationFlow;
import javax.inject.Provider;
import ui.transitions.FragmentFactory;

public final class ModuleProvider implements Provider {
   public final int kind;
   public final Object source;

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            Objects.requireNonNull((HttpModule) this.source);
            return new RegistrationFlow();
         }
         default: {
            FragmentFactory navigationController = ((DependenciesModule) this.source).navigationController;
            // A null navigationController fails here with this message rather than being returned.
            Objects.requireNonNull(navigationController, "Cannot return null from a non-@Nullable @Provides method");
            return navigationController;
         }
      }
   }

   public ModuleProvider(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   /**
    * Kind 0, so each get returns a new RegistrationFlow.
    */
   public static ModuleProvider create(HttpModule module) {
      return new ModuleProvider(module, 0);
   }
}
