package app.util;

import io.reactivex.functions.Action;

/** An action that does nothing (the completion of work whose end nobody waits for). */
public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    @Override
    public void run() {
    }
}
