/*
 * Clears MyLibraryCatalog.refreshing when run; the shared INSTANCE serves as a stateless
 * completion action.
 */
package app.download;

import io.reactivex.functions.Action;

public final class ResetFlagAction implements Action {
    public static final ResetFlagAction INSTANCE = new ResetFlagAction();

    public ResetFlagAction() {
    }

    @Override
    public final void run() {
        MyLibraryCatalog.refreshing = false;
    }
}
