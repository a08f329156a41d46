package api;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.CompositeHandler;
import app.content.ContentUrls;
import app.issue.IssueConsumer;
import io.reactivex.Single;
import services.ServiceLocator;
import settings.UserSettings;

/**
 * The service's client settings (v1/clientconfig: image server, radio, analytics) as the start-up
 * loads them: built from the JSON and published through {@link UserSettings}, as
 * {@link UserSettings#whenReady} does on first use.
 */
public final class SettingsApi {

    private SettingsApi() {
    }

    /** Without a service (nobody signed in yet) the current service's settings are loaded. */
    @SuppressWarnings("unchecked")
    public static Single<UserSettings> fetchSettings(Service service) {
        Service owner = service != null ? service : ServiceLocator.getCurrentService();
        return ((Single<UserSettings>) (Single) ContentUrls.getClientConfig().map(new CompositeHandler(owner, 1)))
                .doOnSuccess(IssueConsumer.SUCCESS_HANDLER);
    }
}
