package retry;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

/**
 * A delayed retry. Kind 1: a catalog update that could not start (no connection) is tried again;
 * CatalogManager.scheduleUpdate does nothing while the catalog is being cleared.
 */
public final class RetryRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RetryRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("RetryRunnable: unknown kind " + kind);
        }
        ((CatalogManager) target).scheduleUpdate();
    }
}
