package tasks;

import app.dialog2.BannerDialog;

/**
 * A task posted on the main thread for a delayed dialog; kind 6 = a banner dialog whose delay has
 * passed: it is shown now (show with no delay).
 */
public final class AdBlockHolder implements Runnable {
    public final Object target;
    public final int kind;

    public AdBlockHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((BannerDialog) target).show(0L);
        }
    }
}
