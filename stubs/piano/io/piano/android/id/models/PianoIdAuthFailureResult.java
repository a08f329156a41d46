/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package io.piano.android.id.models;

/** A failed sign-in, with its error. */
public class PianoIdAuthFailureResult extends PianoIdAuthResult {
    public final PianoIdException exception;

    public PianoIdAuthFailureResult(PianoIdException exception) {
        this.exception = exception;
    }
}
