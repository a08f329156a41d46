package app.util;

import app.info.Resolver;

/**
 * The resolver of requests when the server's host lookup is switched off (SharedFlags): every
 * server path is called as it is configured.
 */
public final class DefaultResolver implements Resolver {
    @Override
    public String resolveUrl(String path) {
        return path;
    }
}
