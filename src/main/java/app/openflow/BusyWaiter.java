package app.openflow;

import timber.log.Timber;

import io.reactivex.functions.Action;

import app.deeplink.DeepLinkHandler;

public final class BusyWaiter implements Action {
    public static final BusyWaiter INSTANCE = new BusyWaiter();

    // Blocks until deep link loading has finished.
    @Override
    public final void run() {
        // Polls every 250 ms; a throw during sleep is logged and the loop continues,
        // so only the flag clearing or an interrupt ends it.
        while (DeepLinkHandler.loading) {
            try {
                Thread.sleep(250L);
            } catch (Throwable th) {
                Timber.e(th);
                if (th instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
