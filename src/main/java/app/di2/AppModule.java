/*
 * A plain holder for app-wide objects that the di2 providers read when building book sources, API
 * contexts and repositories.
 */
package app.di2;

import app.core.DatabaseHelper;
import app.core.ServiceManager;
import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

public final class AppModule {
   public final boolean offlineMode;
   public final ServiceManager serviceManager;
   public final DatabaseHelper dataSource;
   public final AccountInfo generalInfo;
   public final AppConfiguration configuration;
   public final AppContext userInfo;

   public AppModule(ServiceManager serviceManager, AccountInfo generalInfo, DatabaseHelper dataSource, AppConfiguration configuration, AppContext userInfo) {
      // Fixed to false, since every field is final and set only here. BooksRepositoryProvider
      // reads it to choose the repository it builds.
      this.offlineMode = false;
      this.serviceManager = serviceManager;
      this.generalInfo = generalInfo;
      this.dataSource = dataSource;
      this.configuration = configuration;
      this.userInfo = userInfo;
   }
}
