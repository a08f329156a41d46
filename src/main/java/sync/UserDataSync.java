package sync;

import java.util.ArrayList;
import java.util.List;

import app.core.ServiceManager;
import config.AppConfiguration;

/**
 * The signed-in user's data that the start-up syncs from the server when the configuration's
 * userData section is on: the titles the user follows (their cids, mynewspapers/GetMyNewspapers)
 * on the primary service. Held by the container; {@link UserDataHandler} keeps the last answer.
 */
public final class UserDataSync {
    public final AppConfiguration configuration;
    public final ServiceManager serviceManager;
    public volatile List<String> followedCids = new ArrayList<>();

    public UserDataSync(AppConfiguration configuration, ServiceManager serviceManager) {
        this.configuration = configuration;
        this.serviceManager = serviceManager;
    }
}
