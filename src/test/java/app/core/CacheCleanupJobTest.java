package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.di2.AppContainer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ten seconds after the container starts (AppStarter), CacheCleanupTask removes cache
 * files older than seven days and keeps newer ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanupJobTest {

    @Test
    public void tenSecondsAfterStartOldCacheFilesAreGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric keeps static state between tests: build this test's own container on its application.
        AppContainer.instance = null;
        AppContainer.createWithDefaults(context);
        // The app's cache: the external cache directory when there is one (StorageUtils.getCacheDirectory).
        File old = new File(StorageUtils.getCacheDirectory(), "old.bin");
        File fresh = new File(StorageUtils.getCacheDirectory(), "fresh.bin");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        assertTrue(old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The task runs on TaskExecutor.commonExecutor: wait up to 5 s for it.
        for (int i = 0; i < 50 && old.exists(); i++) {
            Thread.sleep(100);
        }

        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }
}
