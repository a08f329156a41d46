/*
 * Builds a new ViewModelFactory on each get, from the current map of view-model classes to their
 * providers.
 */
package app.di2;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider {
   public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

   public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
      this.viewModelProviders = viewModelProviders;
   }

   @Override
   public final Object get() {
      // Read on every get, so each factory sees the map the provider returns at that time.
      Map map = this.viewModelProviders.get();
      return new ViewModelFactory(map);
   }
}
