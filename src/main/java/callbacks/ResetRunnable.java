package callbacks;

import io.reactivex.functions.Action;

import lifecycle.Resettable;

/**
 * Type 0 clears a HotzoneController's loading flag. Any other type calls reset on a Resettable,
 * and the cast fails if the target type does not match.
 */
public final class ResetRunnable implements Action {
    public final int type;
    public final Object target;

    public ResetRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((HotzoneController) obj).loading = false;
                return;
            default:
                ((Resettable) obj).reset();
                return;
        }
    }
}
