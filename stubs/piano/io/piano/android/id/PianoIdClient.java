/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here): the client
   that a sign-in screen is opened for, and the handlers the app adds to it. */
package io.piano.android.id;

import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;

import io.piano.android.id.models.PianoIdApi;

public class PianoIdClient {
    /** A handler of the client's sign-in and account events. */
    public interface Handler {
    }

    public final PianoIdApi api;
    public final Moshi moshi;
    public final String aid;
    public final List<Handler> handlers = new ArrayList<>();

    public PianoIdClient() {
        this(null, null, null);
    }

    public PianoIdClient(PianoIdApi api, Moshi moshi, String aid) {
        this.api = api;
        this.moshi = moshi;
        this.aid = aid;
    }

    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    /** One sign-in with this client. */
    public static class SignInContext {
        public final PianoIdClient client;

        public SignInContext(PianoIdClient client) {
            this.client = client;
        }
    }
}
