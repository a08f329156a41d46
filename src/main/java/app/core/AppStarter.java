package app.core;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;

import app.di2.AppContainer;
import com.evsanor.kioskoymas.android.hc.R;
import device.DeviceUtils;

public final class AppStarter {
    public static final void start(AppContainer appContainer) {
        String str = "Started version " + appContainer.sharedPrefsProvider.appVersion;
        uu.a_2.a_3 logger = uu.a_2.a;
        String string = appContainer.appContext.getString(R.string.app_name);
        eq.i.e(string, "instance.context.getString(R.string.app_name)");
        logger.o(string);
        logger.g(str);
        // Cookie setup failures are only logged, so the rest of startup still runs.
        try {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } catch (Throwable th) {
            uu.a_2.a.d(th);
        }
        Handler d = DeviceUtils.getHandler();
        eq.i.e(d, "getHandler()");
        // Cache cleanup waits 10000 ms, then runs on the background executor rather than on the
        // handler's thread.
        d.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BackgroundTasks.executor.execute(new CacheCleanupTask());
            }
        }, 10000L);
        // Notification channels are created on every start.
        UserNotification.NotificationChannels notificationChannels = UserNotification.channels;
        Context context = appContainer.appContext;
        eq.i.e(context, "instance.context");
        notificationChannels.createNotificationChannels(context);
    }
}
