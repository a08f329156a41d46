package sync;

/** Pending downloads the library counts; a reader resets it when it resumes or cancels a pending download. */
public final class SyncState {
    public static int pendingCount;

    private SyncState() {
    }
}
