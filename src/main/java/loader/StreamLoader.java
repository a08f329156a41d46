package loader;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Holds the open connection and body stream of one download (CallbackAdapter kind 1 opens them);
 * offline loads skip the status check and hand back no body.
 */
public class StreamLoader {
    public HttpURLConnection connection;
    public InputStream stream;
    public boolean offline;

    public StreamLoader(boolean offline) {
        this.offline = offline;
    }
}
