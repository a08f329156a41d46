/*
 * A view model that only holds three collaborators: the client-config repository, the
 * ServiceManager and the account info. Each must be non-null.
 */
package app.login;

import androidx.lifecycle.ViewModel;

import app.core.ServiceManager;
import app.library2.ClientConfigRepository;
import config.AccountInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AppViewModel extends ViewModel {
   public final ClientConfigRepository clientConfigRepository;
   public final ServiceManager serviceManager;
   public final AccountInfo generalInfo;

   public AppViewModel(ClientConfigRepository clientConfigRepository, ServiceManager serviceManager, AccountInfo generalInfo) {
      super();
      // Each argument is checked before any field is set, so a null one throws and no instance is
      // created.
      Intrinsics.checkNotNullParameter(clientConfigRepository, "clientConfigRepository");
      Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
      Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
      this.clientConfigRepository = clientConfigRepository;
      this.serviceManager = serviceManager;
      this.generalInfo = generalInfo;
   }
}
