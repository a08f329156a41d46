/*
 * Logs four records under one tag, polls the app's log file until the last appears, then checks
 * each line's level name.
 */
package app.logging;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/** The file log the app plants at start keeps each record with its level (info, warning, severe; the rest at ALL). */
@RunWith(RobolectricTestRunner.class)
public class FileLogRulesTest {

    @Test
    public void recordsKeepTheirLevels() throws Exception {
        Timber.tag("Sync").i("catalog loaded");
        Timber.tag("Sync").w("slow answer");
        Timber.tag("Sync").e("request failed");
        Timber.tag("Sync").d("cache hit");
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/log0");
        String text = "";
        // Polls up to 100 times at 50 ms, about five seconds, waiting for the debug record because
        // it is logged last.
        for (int i = 0; i < 100 && !text.contains("cache hit"); i++) {
            Thread.sleep(50);
            text = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(text, text.contains("INFO: Sync: catalog loaded"));
        assertTrue(text, text.contains("WARNING: Sync: slow answer"));
        assertTrue(text, text.contains("SEVERE: Sync: request failed"));
        // A debug record has none of the named levels, so it is expected under ALL.
        assertTrue(text, text.contains("ALL: Sync: cache hit"));
    }
}
