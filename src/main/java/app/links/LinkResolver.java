package app.links;

/**
 * What a resolved link leads to. OpenUrl: a web address the app opens (a document's signed
 * download URL, for example); LocalFile: a file on this device that is used as it is (a direct
 * upload's target, app.content.SourceMapper).
 */
public final class LinkResolver {

    public abstract static class Action {

        public static final class OpenUrl extends Action {
            public final String url;

            public OpenUrl(String url) {
                this.url = url;
            }
        }

        public static final class LocalFile extends Action {
            public final java.io.File file;

            public LocalFile(java.io.File file) {
                this.file = file;
            }
        }
    }

    private LinkResolver() {
    }
}
