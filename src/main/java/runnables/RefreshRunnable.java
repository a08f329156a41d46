package runnables;

import app.ralraro.RalraRoTextFragment;

/** Runs when the text flow's rows were rebuilt: the empty state follows the new rows. */
public final class RefreshRunnable implements Runnable {
    public final RalraRoTextFragment fragment;

    public RefreshRunnable(RalraRoTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateEmptyState(false);
    }
}
