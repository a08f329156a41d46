package contentserver;

import org.junit.rules.ExternalResource;

/**
 * Starts the content-server stand-in on a free localhost port for a test and stops it after.
 * How the app is pointed at it: /work/tools/notes/server.md.
 */
public final class ServerRule extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() throws Throwable {
        server = ContentServer.start();
        // The app's Compass client posts its reading pings to this setting's address (else to the events host).
        System.setProperty("newsroom.endpoint", server.newsroomUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
