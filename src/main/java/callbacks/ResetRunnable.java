/*
 * Completion action that, depending on its type code, either clears the hotzone controller's
 * loading flag (type 0) or calls reset on a Resettable target (any other code).
 */
package callbacks;

import io.reactivex.functions.Action;

import lifecycle.Resettable;

public final class ResetRunnable implements Action {
    public final int type;
    public final Object target;

    public ResetRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((HotzoneController) obj).loading = false;
                return;
            default:
                ((Resettable) obj).reset();
                return;
        }
    }
}
