/*
 * Runnable that reloads the hub's sections by calling loadSections on the owning
 * PublicationsHubViewModel whenever it is run.
 */
package app.home2;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRunnable implements Runnable {
    public final PublicationsHubViewModel owner;

    public RefreshRunnable(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PublicationsHubViewModel owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.loadSections();
    }
}
