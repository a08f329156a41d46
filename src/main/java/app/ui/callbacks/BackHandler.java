package app.ui.callbacks;

/** A back control: a click on it goes to the listener set on it (without one it does nothing). */
public class BackHandler {
    public interface Listener {
        void onBack();
    }

    public Listener listener;
}
