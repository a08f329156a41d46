/*
 * Checks that a TaskExecutor skips a CancellableTask cancelled before it is handed to execute. A
 * second task counts down a latch to show the queue has been reached. The pool is then shut down,
 * and the cancelled task's run counter must still be zero.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The background executor the cache clean-up and the reachability checks run on. */
public class TaskExecutorTest {

    @Test
    public void aTaskCancelledBeforeItIsQueuedNeverRuns() throws InterruptedException {
        TaskExecutor executor = new TaskExecutor("test", 1, 1);
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.CancellableTask cancelled = new TaskExecutor.CancellableTask() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        };
        // cancel comes before execute, so the skip depends on the flag being checked when the task
        // is dequeued.
        cancelled.cancel();
        executor.execute(cancelled);
        executor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Waiting for the later task, then for termination, ensures the cancelled one had every
        // chance to run before runs is read.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.executor.shutdown();
        assertTrue(executor.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(0, runs.get());
    }
}
