package logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.logging.LogcatTree;
import timber.log.Timber;

/**
 * The log set-up at start (AppBootstrap's first step): a debuggable build also writes the app's log
 * to logcat (the file log is planted by the container). The logcat tree is planted once a process.
 */
public final class LogSetup {
    public LogSetup(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        for (Timber.Tree tree : Timber.forest()) {
            if (tree instanceof LogcatTree) {
                return;
            }
        }
        Logger2.instance.plant(new LogcatTree());
    }
}
