package thumbnail;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for thumbnail and gallery image loads, so that images load one or
 * two at a time off the main thread.
 */
public final class ThumbnailTasks {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ThumbnailTasks() {
    }
}
