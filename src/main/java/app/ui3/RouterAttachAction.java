package app.ui3;

import androidx.fragment.app.DialogFragment;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Makes a prompt dialog the host of the dialog router once the prompt is attached, so that the
 * router's screens (the registration the sign-in screen opens) show in it.
 */
public final class RouterAttachAction implements Runnable {
    public final RouterFragment router;
    public final DialogFragment prompt;
    public final AuthorizationFragment fragment;

    public RouterAttachAction(RouterFragment router, DialogFragment prompt, AuthorizationFragment fragment) {
        this.router = router;
        this.prompt = prompt;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        router.attachHost(prompt);
    }
}
