/*
 * Runs the app's startup steps: logs the started version under the app name as tag, turns on
 * WebView cookies including file-scheme ones, schedules a cache cleanup ten seconds later, and
 * creates the notification channels.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import app.di2.AppContainer;
import com.evsanor.kioskoymas.android.hc.R;
import device.DeviceUtils;

public final class AppStarter {
    public static final void start(AppContainer appContainer) {
        String str = "Started version " + appContainer.getServerConfig().appInfo.versionName;
        Timber.Forest logger = Timber.Forest;
        String string = appContainer.appContext.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "instance.context.getString(R.string.app_name)");
        // Timber uses a tag set this way only for the next log call, so tag() has to come right
        // before i().
        logger.tag(string);
        logger.i(str);
        // A failure here is logged and swallowed, so the delayed cleanup and the channel setup
        // below still run.
        try {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } catch (Throwable th) {
            Timber.e(th);
        }
        Handler d = DeviceUtils.getHandler();
        Intrinsics.checkNotNullExpressionValue(d, "getHandler()");
        // The handler only delays the start by 10000 ms; the cleanup itself is handed to the
        // common executor.
        d.postDelayed(new Runnable() {
            @Override
            public final void run() {
                TaskExecutor.commonExecutor.execute(new CacheCleanupTask());
            }
        }, 10000L);
        UserNotification.Companion notificationChannels = UserNotification.Companion;
        Context context = appContainer.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "instance.context");
        notificationChannels.createNotificationChannels(context);
    }
}
