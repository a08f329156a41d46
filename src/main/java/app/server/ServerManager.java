package app.server;

/**
 * Turns the configured server path (NdRequest.serverUrls) into the URL the nd requests go to. An
 * absolute URL is used as it is; a relative path is joined to the manager's host. While a switch
 * of servers runs (isRunning), requests wait on the manager.
 */
public interface ServerManager {
    String resolveUrl(String path);

    boolean isRunning();

    boolean canSwitch();
}
