/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here): the screen
   contract of a sign-in. There is no sign-in screen here: the intent opens none, and every answer is "not signed in". */
package io.piano.android.id;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.piano.android.id.models.PianoIdAuthFailureResult;
import io.piano.android.id.models.PianoIdAuthResult;
import io.piano.android.id.models.PianoIdException;

public class PianoIdAuthResultContract {
    public static final String ACTION_SIGN_IN = "io.piano.android.id.SIGN_IN";

    /** The intent of the sign-in screen; nothing on this device answers it. */
    public Intent createIntent(Context context, PianoIdClient.SignInContext input) {
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
    }

    /** The sign-in's outcome: null when the user backed out, else a failure (no sign-in is possible here). */
    public PianoIdAuthResult parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        return new PianoIdAuthFailureResult(new PianoIdException("Piano sign-in is not available"));
    }
}
