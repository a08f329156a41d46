/*
 * Runs CancellableTask objects on a wrapped thread pool; a shared common instance is sized from
 * the processor count. execute logs a rejection instead of throwing. cancel sets a task's flag and
 * removes it from the queue if it has not started. The flag never stops a running task, so tasks
 * must poll isCancelled themselves.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 9 core and 17 maximum threads, named PRCommon-thread-1 onward.
     */
    public static TaskExecutor commonExecutor = new TaskExecutor("PRCommon", 2 * cpuCount + 1, 4 * cpuCount + 1);
    public ThreadPoolExecutor executor;

    public TaskExecutor(String name, ThreadPoolExecutor executor) {
        // The supplied pool is used as it is.
        this.executor = executor;
    }

    public TaskExecutor(String name, int corePoolSize, int maximumPoolSize) {
        // With a 128-slot queue the pool grows past its core size only once 128 tasks are waiting;
        // when the queue is full and all threads are busy, execute rejects.
        this.executor = new CancellableThreadPool(corePoolSize, maximumPoolSize, new LinkedBlockingQueue<>(128), new NamedThreadFactory(name));
    }

    public final void execute(CancellableTask task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            timber.log.Timber.e(e);
        }
    }

    public final void cancel(CancellableTask task) {
        if (task != null) {
            task.cancel();
            // remove succeeds only for a task still queued; a running task continues.
            executor.remove(task);
        }
    }

    public static abstract class CancellableTask implements Runnable {
        public final AtomicBoolean cancelled = new AtomicBoolean();

        public final boolean isCancelled() {
            return cancelled.get();
        }

        public void cancel() {
            cancelled.set(true);
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final String prefix;
        public final AtomicInteger counter = new AtomicInteger(1);

        public NamedThreadFactory(String prefix) {
            this.prefix = prefix + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 1 for each factory, and every thread is made non-daemon with
            // normal priority whatever it would inherit from the thread creating it.
            Thread thread = new Thread(runnable, prefix + counter.getAndIncrement());
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }
}
