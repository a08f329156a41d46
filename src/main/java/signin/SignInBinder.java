package signin;

import android.widget.TextView;

/** A screen with a sign-in button whose text follows the sign-in state (rebound on each change). */
public interface SignInBinder {
    void bindSignInText(TextView signInButton);
}
