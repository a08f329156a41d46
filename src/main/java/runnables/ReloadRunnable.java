package runnables;

import app.ralraro.RalraRoTextFragment;

/**
 * Runs when the text flow's first reload has rebuilt its rows: the empty state follows the new
 * rows and the list goes back to the page the reader was on.
 */
public final class ReloadRunnable implements Runnable {
    public final RalraRoTextFragment fragment;

    public ReloadRunnable(RalraRoTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateEmptyState(true);
    }
}
