/*
 * Immutable holder for purchase setup, keeping the app configuration, request helper, account info
 * and context given to the constructor.
 */
package app.purchase2;

import android.content.Context;

import config.AccountInfo;
import config.AppConfiguration;
import app.network.RequestHelper;

public final class PurchaseModule {
    public final RequestHelper requestHelper;
    public final AppConfiguration appConfig;
    public final AccountInfo settings;
    public final Context context;
    public final boolean enabled;

    public PurchaseModule(AppConfiguration appConfig, RequestHelper requestHelper, AccountInfo settings, Context context) {
        this.appConfig = appConfig;
        this.requestHelper = requestHelper;
        // No constructor argument sets enabled, so every instance reports true.
        this.enabled = true;
        this.settings = settings;
        this.context = context;
    }
}
