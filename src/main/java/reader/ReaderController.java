package reader;

/**
 * The reader screen's control of its issue: reloads the view when the state changed
 * (ResponseConsumer kind 11), until the screen released it.
 */
public final class ReaderController {
    private final Runnable onReload;
    private boolean released;

    public ReaderController(Runnable onReload) {
        this.onReload = onReload;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    public void reload() {
        onReload.run();
    }
}
