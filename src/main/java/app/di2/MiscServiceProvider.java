/*
 * A provider whose kind picks one of four bindings: a BookApi, a RadioRepository, a
 * CommentThreadRepository, or the AutoTranslationRepository held by an app.di.AppModule. The first
 * three are built new on each get; the last is returned as stored.
 */
package app.di2;

import java.util.Objects;

import app.analytics2.ReadingEventTracker;
import app.autotranslate.AutoTranslationRepository;
import app.books.network.BookApi;
import app.core.ServiceManager;
import app.offline.CommentThreadRepository;
import app.radio.RadioRepository;
import app.di3.CoreModule;
import javax.inject.Provider;

public final class MiscServiceProvider implements Provider {
   public final int kind;
   public final Object source;

   /**
    * kind selects the binding. Kind 0 expects an AppModule, 1 a CoreModule, 2 a Provider of
    * ServiceManager, and any other kind an app.di.AppModule.
    */
   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            AppModule module = (AppModule) this.source;
            return new BookApi(module.serviceManager);
         }
         case 1: {
            // The module is only null-checked, and the network manager is read from AppContainer
            // when get is called.
            Objects.requireNonNull((CoreModule) this.source);
            ReadingEventTracker eventTracker = new ReadingEventTracker("Radio", 2);
            return new RadioRepository(eventTracker, AppContainer.getInstance().getNetworkManager());
         }
         case 2: {
            // The nested provider is asked on each get, and its result must be a ServiceManager.
            ServiceManager serviceManager = (ServiceManager) ((Provider) this.source).get();
            return new CommentThreadRepository(serviceManager);
         }
         default: {
            AutoTranslationRepository translationRepository = ((app.di.AppModule) this.source).translationRepository;
            // A null repository fails here with this message.
            Objects.requireNonNull(translationRepository, "Cannot return null from a non-@Nullable @Provides method");
            return translationRepository;
         }
      }
   }

   public MiscServiceProvider(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }
}
