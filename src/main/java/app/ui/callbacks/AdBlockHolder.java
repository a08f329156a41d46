/*
 * Runs when the service screen's logout completes: it calls setProgressVisible with false for the
 * button and progress, clears the screen's logged-in flag and, when a router fragment is found,
 * goes back through it.
 */
package app.ui.callbacks;

import android.view.View;
import com.evsanor.pressreader.android.core.RouterFragment;
import io.reactivex.functions.Consumer;

/** Kind 0: the service screen's logout is done: the progress goes and the screen closes. */
public final class AdBlockHolder implements Consumer<Object> {
    public final ServiceFragment fragment;
    public final View button;
    public final View progress;
    public final int kind;

    public AdBlockHolder(ServiceFragment fragment, View button, View progress, int kind) {
        this.fragment = fragment;
        this.button = button;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void accept(Object current) {
        fragment.setProgressVisible(button, progress, false);
        fragment.loggedIn = false;
        RouterFragment router = fragment.getRouterFragment();
        // Without a router fragment the screen stays open.
        if (router != null) {
            router.handleBack();
        }
    }
}
