/* Stand-in for the Piano ID sign-in SDK (io.piano.android:id is not on Maven Central; sign-in services are not rebuilt
   here): the entry to the sign-in client. */
package io.piano.android.id;

public class PianoId {
    private static PianoIdClient client;

    /** The sign-in client (one for the app). */
    public static synchronized PianoIdClient getClient() {
        if (client == null) {
            client = new PianoIdClient();
        }
        return client;
    }
}
