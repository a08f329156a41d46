package app.info;

/** Resolves a server path of a request to the URL to call (see app.server.ServerManager). */
public interface Resolver {
    String resolveUrl(String path);
}
