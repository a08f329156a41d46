package com.evsanor.pressreader.android.core.downloading;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.download.Issue;
import app.subscription.OrderApi;
import contentserver.ServerRule;
import io.reactivex.schedulers.Schedulers;
import testsupport.AppStart;

/** Job 26: the download engine fetches a newly ordered issue's files from the server stand-in, with a notification; Wi-Fi-only holds it back. */
@RunWith(RobolectricTestRunner.class)
public class IssueDownloadJobTest {
    @Rule public ServerRule server = new ServerRule();

    public static DownloadService service;

    /** Robolectric binds no service by itself: hand DownloadClient the binder of a real DownloadService. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    /** Binds the download service, orders the free title and lets the library sync take its latest issue. */
    public static Issue orderAndSync(AppStart start) throws Exception {
        bindDownloadService();
        Service account = AppContainer.getInstance().getServiceManager().getCurrentService();
        Schedulers.io().scheduleDirect(() -> {
            try {
                // The order screen's order of the free title, then the library's sync with the server (get-messages).
                new OrderApi().addOrder("tdn1", false, account);
                AppContainer.getInstance().getAccountService().sync(account);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The stand-in's latest issue of the title (2024-03-03).
        String key = "tdn12024030300000000001001";
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItem(key) != null);
        return AppContainer.getInstance().getAccountService().getItem(key);
    }

    @Test
    public void orderedIssueDownloadsFromServerWithNotification() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = orderAndSync(start);
        // The engine fetched the issue's cover from the stand-in into the issue's folder.
        start.waitUntil(() -> service.downloadManager.itemsById.size() == 1 && issue.getThumbnailFile().length() > 0);
        assertEquals(1, service.downloadManager.itemsById.size());
        assertTrue(issue.getThumbnailFile().length() > 0);
        // The licence server refuses the activation, so the issue's pages never complete.
        assertFalse(issue.isCompleted());
        assertTrue(downloadNotified(start, "The Daily Note"));
    }

    /** Whether a notification on the download channel names the title. */
    public static boolean downloadNotified(AppStart start, String title) {
        NotificationManager manager = (NotificationManager) start.main.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean progressShown = false;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            progressShown |= "com.evsanor.pressreader.android.channel_download".equals(n.getChannelId())
                    && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).startsWith(title);
        }
        return progressShown;
    }

    @Test
    public void wifiOnlyHoldsDownloadBackOnMobileData() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The device is on mobile data (Robolectric's default network) and the user chose Wi-Fi only.
        AppContainer.getInstance().getAppContext().preferences.edit().putBoolean("wifi_only", true).commit();
        Issue issue = orderAndSync(start);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            start.idle();
        }
        // The library holds the issue, but the download service queued nothing for it.
        assertEquals("tdn12024030300000000001001", issue.getIssueKey());
        assertEquals(0, service.downloadManager.itemsById.size());
    }
}
