/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package io.piano.android.id.models;

/** A finished sign-in, with its token. */
public class PianoIdAuthSuccessResult extends PianoIdAuthResult {
    public final PianoIdToken token;

    public PianoIdAuthSuccessResult(PianoIdToken token) {
        this.token = token;
    }
}
