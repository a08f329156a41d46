/*
 * Covers two parts of crash handling. The first test wraps a recording handler in
 * LoggingUncaughtExceptionHandler, plants a Timber tree that collects thrown errors, and crashes a
 * thread to see the error logged and then forwarded. The second builds a 3000-frame stack and
 * checks that ThrowableSnapshot with a head-tail trimmer keeps only its first and last frames.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.di2.LoggingUncaughtExceptionHandler;
import stacktrace.ChainedTrimmer;
import stacktrace.HeadTailTrimmer;
import stacktrace.ThrowableSnapshot;
import timber.log.Timber;

/** Crashes are logged, deep stacks are trimmed. */
public class CrashReportingTest {
	/**
	 * Filled by the tree and read by the assertions; JUnit builds a new test instance, and so a
	 * fresh list, for each test.
	 */
	private final List<Throwable> logged = new ArrayList<>();
	private final Timber.Tree tree = new Timber.Tree() {
		@Override
		protected void log(int priority, String tag, String message, Throwable t) {
			logged.add(t);
		}
	};

	@Test
	public void uncaughtCrashIsLoggedThenHandedToThePreviousHandler() throws InterruptedException {
		List<Throwable> previousGot = new ArrayList<>();
		Thread.UncaughtExceptionHandler previous = (thread, error) -> previousGot.add(error);
		// The JVM-wide default handler is saved so it can be restored; otherwise this test's
		// handler would leak into later tests.
		Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new LoggingUncaughtExceptionHandler(previous));
		Timber.Forest.plant(tree);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		// join ensures the handler has run before the tree is uprooted and both lists are read.
		crashing.join();
		Timber.Forest.uproot(tree);
		// the wrapper steps aside after the first crash
		assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
		Thread.setDefaultUncaughtExceptionHandler(saved);
		assertEquals("boom", logged.get(0).getMessage());
		// Both lists hold the same Throwable, first logged and then passed to the previous
		// handler.
		assertEquals(logged, previousGot);
	}

	@Test
	public void snapshotTrimsDeepStacksToHeadAndTail() {
		StackTraceElement[] frames = new StackTraceElement[3000];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new StackTraceElement("C", "m" + i, "C.java", i);
		}
		RuntimeException error = new RuntimeException("deep", new IllegalStateException());
		error.setStackTrace(frames);
		ThrowableSnapshot snapshot = new ThrowableSnapshot(error, new ChainedTrimmer(new HeadTailTrimmer()));
		assertEquals(1024, snapshot.stacktrace.length);
		// Of 3000 frames, 1024 are kept: head indices 0–511, then the tail from 3000 − 512 = 2488,
		// so snapshot slot 512 holds frames[2488].
		assertSame(frames[511], snapshot.stacktrace[511]);
		assertSame(frames[2488], snapshot.stacktrace[512]);
		assertEquals("java.lang.IllegalStateException", snapshot.cause.className);
		// The IllegalStateException cause has no cause of its own, so the snapshot's chain ends
		// here.
		assertNull(snapshot.cause.cause);
	}
}
