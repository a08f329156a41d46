/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here): the client
   that a sign-in screen is opened for. */
package io.piano.android.id;

public class PianoIdClient {
    /** One sign-in with this client. */
    public static class SignInContext {
        public final PianoIdClient client;

        public SignInContext(PianoIdClient client) {
            this.client = client;
        }
    }
}
