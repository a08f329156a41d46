/*
 * A provider whose kind picks what get returns. Kind 0 builds a SessionHelper from the current
 * account info, and kind 1 returns the ServiceManager held by AppDependencies. Any other kind
 * builds a NewspapersViewModel from a nested provider. The source must have the type its kind
 * expects, or get throws ClassCastException.
 */
package app.di2;

import java.util.Objects;

import accounts.AccountsListFragment;
import app.core.ServiceManager;
import app.newspapers.NewspapersViewModel;
import config.AccountInfo;
import app.session.SessionHelper;
import app.setup.AppDependencies;
import javax.inject.Provider;

public final class AppProvider implements Provider {
   public final int kind;
   public final Object source;

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            // The module is only null-checked. Every value comes from AppContainer at call time,
            // so each get builds a new SessionHelper from the current tokens.
            Objects.requireNonNull((AppContextModule) this.source);
            AccountInfo userInfo = AppContainer.getInstance().getAccountInfo();
            // Example: with useServiceToken set, the first argument is serviceToken while sToken
            // is still userToken; without it, both are userToken.
            String sUserToken = AppContainer.getInstance().getAppConfiguration().authentication.useServiceToken ? userInfo.serviceToken : userInfo.userToken;
            String sToken = userInfo.userToken;
            String sZone = userInfo.zone;
            String sSubscriptionToken = userInfo.subscriptionToken;
            String sPhpTrackAffId = userInfo.phpTrackAffId;
            String sPhpTrackMp = userInfo.phpTrackMp;
            String sGtmDataJson = userInfo.gtmDataJson;
            String sProjectGutenbergConfig = userInfo.projectGutenbergConfig;
            int disablePageIndex = userInfo.getDisablePageIndex();
            return new SessionHelper(sUserToken, sToken, sZone, sSubscriptionToken, sPhpTrackAffId, sPhpTrackMp, sGtmDataJson, sProjectGutenbergConfig, disablePageIndex);
         }
         case 1: {
            ServiceManager serviceManager = ((AppDependencies) this.source).serviceManager;
            // A null ServiceManager fails here with this message rather than being handed out.
            Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable @Provides method");
            return serviceManager;
         }
         default: {
            // Any kind other than 0 or 1 lands here, and source must then be a Provider that
            // yields the ResourceReader the newspapers view model reads.
            app.core.ResourceReader fragment = (app.core.ResourceReader) ((Provider) this.source).get();
            return new NewspapersViewModel(fragment);
         }
      }
   }

   public AppProvider(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   /**
    * Kind 0, so get builds a SessionHelper.
    */
   public static AppProvider create(AppContextModule module) {
      return new AppProvider(module, 0);
   }
}
