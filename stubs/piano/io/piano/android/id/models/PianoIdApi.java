/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here): the SDK's
   HTTP API, which the app's start-up builds with Retrofit when a Piano endpoint is configured. It declares no
   calls of its own here: nothing in this build signs in through Piano. */
package io.piano.android.id.models;

public interface PianoIdApi {
}
