/* Stand-in for the Piano ID sign-in SDK's account handler (sign-in services are not rebuilt here): the start-up
   adds it to the Piano client; with the stand-in no account event ever reaches it. */
package pianoaccount;

import io.piano.android.id.PianoIdClient;

public final class PianoAccountHandler implements PianoIdClient.Handler {
}
