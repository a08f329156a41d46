package downloads;

/**
 * Count of the issue downloads started over mobile data in this run; it goes back to 0 when a
 * download is turned down (no mobile data allowed, or the issue is hidden).
 */
public final class DownloadCounter {
    public static int count;

    private DownloadCounter() {
    }
}
