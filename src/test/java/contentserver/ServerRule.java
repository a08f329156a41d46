package contentserver;

import org.junit.rules.ExternalResource;

/**
 * Starts the content-server stand-in on a free localhost port for a test and stops it after.
 * How the app is pointed at it: testsupport.AppStart.open.
 */
public final class ServerRule extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() throws Throwable {
        server = ContentServer.start();
        // The app's Compass client posts its reading pings to this setting's address (else to the events host).
        System.setProperty("newsroom.endpoint", server.newsroomUrl());
    }

    /** Another reader's comment on an article, as if that reader had posted it; returns its id. */
    public String comment(String articleId, String user, String password, String text) {
        ContentData.User author = server.data.user(user, password);
        ContentData.Comment cm = new ContentData.Comment();
        synchronized (server.data) {
            cm.id = server.data.newId();
            cm.articleId = articleId;
            cm.owner = author.name;
            cm.author = author.firstName + " " + author.lastName;
            cm.text = text;
            cm.date = System.currentTimeMillis();
            server.data.comments.computeIfAbsent(articleId, k -> new java.util.ArrayList<>()).add(cm);
        }
        return cm.id;
    }

    @Override
    protected void after() {
        server.stop();
    }
}
