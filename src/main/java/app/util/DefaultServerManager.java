package app.util;

import app.server.ServerManager;

/**
 * Server paths used as they are configured: no host lookup, one server, nothing to switch to.
 */
public final class DefaultServerManager implements ServerManager {

    @Override
    public String resolveUrl(String path) {
        return path;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean canSwitch() {
        return false;
    }
}
