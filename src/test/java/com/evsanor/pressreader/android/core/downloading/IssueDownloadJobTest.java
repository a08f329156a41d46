package com.evsanor.pressreader.android.core.downloading;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.download.Issue;
import app.subscription.OrderApi;
import contentserver.ServerRule;
import io.reactivex.schedulers.Schedulers;
import testsupport.AppStart;

/**
 * The download engine takes a newly ordered issue and asks the licence server, whose refusal ends the download
 * and its notification; Wi-Fi-only holds a download back on mobile data. (The cover: a granted issue, IssueGrant, is
 * complete only with its cover; a refused one's cover fetch, started by the same answer, is cancelled by the refusal's
 * stop or not, as the threads run.)
 */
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
    public void linkedIssueDownloadsOnWifiUntilTheLicenceRefuses() throws Exception {
        AppStart start = AppStart.launch(server.server);
        bindDownloadService();
        // The device is on Wi-Fi: a granted issue downloads without asking.
        ConnectivityManager manager = (ConnectivityManager) start.main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A link to the free title's issue of 1 March: its page orders it and it joins the library.
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/gb/the-daily-note/20240301")));
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItem("tdn12024030100000000001001") != null);
        Issue issue = AppContainer.getInstance().getAccountService().getItem("tdn12024030100000000001001");
        // The engine took the issue and asked the licence server, which refuses the activation: the download ends,
        // its notification goes, and the issue's pages never come.
        start.waitUntil(() -> service.downloadManager.itemsById.size() == 1
                && !issue.isBusy() && !issue.isMarkedForSync() && !downloadNotified(start, "The Daily Note"));
        assertEquals(1, service.downloadManager.itemsById.size());
        assertFalse(issue.isBusy() || issue.isMarkedForSync());
        assertFalse(downloadNotified(start, "The Daily Note"));
        assertFalse(issue.isCompleted());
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
}
