/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here): the one
   client of the process, built at start when a Piano endpoint and token are configured (null otherwise). */
package io.piano.android.id;

public final class PianoIdHolder {
    public static PianoIdClient instance;
}
