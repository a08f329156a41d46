/* Stand-in for the Piano ID sign-in SDK's login handler (sign-in services are not rebuilt here): the start-up
   adds it to the Piano client; with the stand-in no sign-in result ever reaches it. */
package pianologin;

import io.piano.android.id.PianoIdClient;

public final class PianoLoginHandler implements PianoIdClient.Handler {
}
