/*
 * Verifies that after app start the default uncaught-exception handler is a
 * LoggingUncaughtExceptionHandler, and that a crash on another thread reaches the file log. The
 * test throws on a fresh thread and joins it. It then polls logs/log0 in the files dir through
 * read until the message appears.
 */
package app.di2;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ServerRule;
import testsupport.AppStart;

/** A crash after the start goes through the handler AppContainer installed into the app's file log. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void uncaughtCrashIsWrittenToTheFileLog() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof LoggingUncaughtExceptionHandler);
        // The thread sets no handler of its own, so Java passes its exception to the default
        // handler checked above.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("reader crashed on page 7");
        });
        crashing.start();
        crashing.join();
        Thread.setDefaultUncaughtExceptionHandler(installed);

        File log = new File(start.main.getFilesDir(), "logs/log0");
        start.waitUntil(() -> read(log).contains("reader crashed on page 7"));
        String text = read(log);
        // Throwable.toString gives the class name and message, so
        // "java.lang.IllegalStateException: reader crashed on page 7" contains this text.
        assertTrue(text, text.contains("UncaughtException"));
        assertTrue(text, text.contains("IllegalStateException: reader crashed on page 7"));
    }

    private static String read(File file) {
        try {
            // A missing or unreadable file reads as empty, so the polling keeps going instead of
            // throwing.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
