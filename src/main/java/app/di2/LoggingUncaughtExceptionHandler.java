/*
 * Wraps the previous default uncaught-exception handler: it logs the crash through Logger2, then
 * lets the thread's group handle it.
 */
package app.di2;

import java.util.Objects;

import logging.Logger2;

public final class LoggingUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public LoggingUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The previous default is restored first, so later uncaught exceptions skip this handler's
        // logging and go straight to that handler.
        Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        Logger2.instance.error(throwable, "UncaughtException", new Object[0]);
        try {
            ThreadGroup threadGroup = thread.getThreadGroup();
            Objects.requireNonNull(threadGroup);
            // ThreadGroup.uncaughtException passes the throwable up to the parent group and, at
            // the top, to the default handler restored above, or prints the stack trace if there
            // is none; failures here are logged, not rethrown.
            threadGroup.uncaughtException(thread, throwable);
        } catch (Exception e) {
            Logger2.instance.error(e, "UncaughtException", new Object[0]);
        }
    }
}
