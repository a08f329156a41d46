/*
 * Handles a failed logout on the service screen: the error is logged, the button comes back in
 * place of the progress view, and the error's message is shown as a short toast.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/** The service screen's logout failed: the progress goes and the error is shown briefly. */
public final class LogoutErrorConsumer implements Consumer<Throwable> {
    public final ServiceFragment fragment;
    public final View button;
    public final View progress;

    public LogoutErrorConsumer(ServiceFragment fragment, View button, View progress) {
        this.fragment = fragment;
        this.button = button;
        this.progress = progress;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.log(error);
        fragment.setProgressVisible(button, progress, false);
        // No toast is shown when the fragment is no longer attached (no context) or the error
        // carries no message.
        if (fragment.getContext() != null && error.getMessage() != null) {
            Toast.makeText(fragment.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
