package tasks;

import io.reactivex.disposables.Disposable;

/** A scheduled task that ends a subscription (kind 1: disposes it when it runs). */
public final class DisposeTask implements Runnable {
    public final Disposable disposable;
    public final int kind;

    public DisposeTask(Disposable disposable, int kind) {
        this.disposable = disposable;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            disposable.dispose();
        }
    }
}
