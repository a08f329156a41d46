package app.content;

import android.text.TextUtils;

import app.info.Resolver;
import app.server.ServerManager;

/**
 * Turns the configured server paths into URLs. An absolute URL (with "://") is used as it is; a
 * relative server path ("services/") is joined to the host the server last named (the
 * "base-application" text of a register answer, set by TextFieldSetter). Without a known host a
 * relative path stays relative. There is one server, so there is nothing to switch to and no
 * background lookup to wait for.
 */
public final class HostResolver implements ServerManager, Resolver {
    public static final byte[] KEY = new byte[0];

    public volatile String host;

    @Override
    public String resolveUrl(String path) {
        if (path == null || path.contains("://") || TextUtils.isEmpty(host)) {
            return path;
        }
        return host.endsWith("/") || path.startsWith("/") ? host + path : host + "/" + path;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean canSwitch() {
        return false;
    }

    /** The host is the one the server gave; no other lookup answers for it. */
    public boolean isDnsHijacked() {
        return false;
    }

    public void resolveHost() {
    }
}
