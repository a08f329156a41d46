package app.links;

/**
 * What a resolved link leads to. OpenUrl: a web address the app opens (a document's signed
 * download URL, for example).
 */
public final class LinkResolver {

    public abstract static class Action {

        public static final class OpenUrl extends Action {
            public final String url;

            public OpenUrl(String url) {
                this.url = url;
            }
        }
    }

    private LinkResolver() {
    }
}
