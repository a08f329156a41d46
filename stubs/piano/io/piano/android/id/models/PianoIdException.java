/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package io.piano.android.id.models;

public class PianoIdException extends RuntimeException {
    public PianoIdException(String message) {
        super(message);
    }
}
