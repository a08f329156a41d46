/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package io.piano.android.id.models;

/** The outcome of a sign-in: success or failure. */
public abstract class PianoIdAuthResult {
}
