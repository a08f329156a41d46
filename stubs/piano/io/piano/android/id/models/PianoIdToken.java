/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package io.piano.android.id.models;

/** The access token of a signed-in Piano user. */
public class PianoIdToken {
    public final String accessToken;

    public PianoIdToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
