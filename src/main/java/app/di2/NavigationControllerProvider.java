/*
 * A provider with two kinds: the controller of a NavigationControllerHolder, or the
 * AuthorizationManager held by an app.di.AppModule.
 */
package app.di2;

import java.util.Objects;

import app.auth.register.AuthorizationManager;
import javax.inject.Provider;

/**
 * kind 0 expects a NavigationControllerHolder as source. Any other kind expects a
 * app.di.AppModule.
 */
public final class NavigationControllerProvider implements Provider {
   public final int kind;
   public final Object source;

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            // Throws the holder's exception when no controller has been set.
            return ((NavigationControllerHolder) this.source).getNavigationController();
         default: {
            AuthorizationManager authorizationManager = ((app.di.AppModule) this.source).authorizationManager;
            // A null authorizationManager fails here with this message.
            Objects.requireNonNull(authorizationManager, "Cannot return null from a non-@Nullable @Provides method");
            return authorizationManager;
         }
      }
   }

   public NavigationControllerProvider(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }
}
