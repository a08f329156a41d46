package app.openflow;

import app.deeplink.DeepLinkHandler;

public final class BusyWaiter implements uo.a_2 {
    public static final BusyWaiter INSTANCE = new BusyWaiter();

    // Blocks until deep link loading has finished.
    @Override
    public final void run() {
        // Polls every 250 ms; a throw during sleep is passed to uu.a_2.a and the loop continues,
        // so only the flag clearing ends it.
        while (DeepLinkHandler.loading) {
            try {
                Thread.sleep(250L);
            } catch (Throwable th) {
                uu.a_2.a(th);
            }
        }
    }
}
