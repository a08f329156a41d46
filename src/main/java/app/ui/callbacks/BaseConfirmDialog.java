package app.ui.callbacks;

/** A dialog that asks the user to confirm: confirming calls the listener set on it (none: nothing happens). */
public abstract class BaseConfirmDialog {
    public interface Listener {
        void onConfirm();
    }

    public Listener listener;
}
