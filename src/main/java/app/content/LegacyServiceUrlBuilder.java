package app.content;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceLocator;
import settings.UserSettings;

/**
 * The server addresses of one service, as its client config gives them (CompositeHandler kind 1
 * loads that config into UserSettings for the current service). PageSetView asks it for the image
 * host its page thumbnails come from.
 */
public final class LegacyServiceUrlBuilder {
    public final Service service;

    private LegacyServiceUrlBuilder(Service service) {
        this.service = service;
    }

    public static LegacyServiceUrlBuilder forService(Service service) {
        return new LegacyServiceUrlBuilder(service);
    }

    /**
     * The image server's download URL from the loaded client config, or null while none is loaded
     * or when the config belongs to another service than this one.
     */
    public String getImageHost() {
        UserSettings settings = UserSettings.current().getValue();
        if (settings == null || service != ServiceLocator.getCurrentService()) {
            return null;
        }
        return settings.imageServerUrl;
    }
}
