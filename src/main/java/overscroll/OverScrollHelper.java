package overscroll;

/**
 * The pull past a scroll view's top or bottom: its listener hears each change of the pull's state
 * (4 = pulled past the top, 5 = pulled past the bottom; the article view reacts to those two).
 */
public final class OverScrollHelper {
    private OverScrollHelper() {
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
