package com.evsanor.pressreader.android.core.downloading;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

import app.di2.AppContainer;
import app.download.Issue;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The download's Wi-Fi-only rule: on mobile data, with Wi-Fi only chosen, the download service queues nothing. */
@RunWith(RobolectricTestRunner.class)
public class WifiOnlyDownloadTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void wifiOnlyHoldsDownloadBackOnMobileData() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The device is on mobile data (Robolectric's default network) and the user chose Wi-Fi only.
        AppContainer.getInstance().getAppContext().preferences.edit().putBoolean("data_access_wifi", true).commit();
        Issue issue = IssueDownloadJobTest.orderAndSync(start);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            start.idle();
        }
        // The library holds the issue, but the download service queued nothing for it.
        assertEquals("tdn12024030300000000001001", issue.getIssueKey());
        assertEquals(0, IssueDownloadJobTest.service.downloadManager.itemsById.size());
    }
}
