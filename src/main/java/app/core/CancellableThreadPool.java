/*
 * Runs tasks on a thread pool that drops any CancellableTask already cancelled when it is
 * submitted. Threads above the core size end after one idle second.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CancellableThreadPool extends ThreadPoolExecutor {
    public CancellableThreadPool(int corePoolSize, int maximumPoolSize, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    @Override
    public final void execute(Runnable command) {
        // Only submission is checked here; a queued task cancelled later is dropped only when
        // TaskExecutor.cancel removes it from the queue.
        if (!(command instanceof TaskExecutor.CancellableTask) ||
                !((TaskExecutor.CancellableTask) command).isCancelled()) {
            super.execute(command);
        }
    }
}
