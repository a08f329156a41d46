package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accounts.AccountsJobTest;
import app.articledetails.TranslationJobTest;
import app.ixdadex.ArticleFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A caught error reaches Crashlytics. The reader asks for a translation (the article's more menu), the network
 * goes, and the app is closed before the failure arrives: its error alert, asked for on the closed activity, is reported instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void alertOnTheClosedAppIsRecorded() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.signIn(start, "ben@example.com", "reader2");
        ArticleFragment fragment = start.openArticle("1007");
        AlertDialog languages = TranslationJobTest.openTranslateDialog(start, fragment);
        server.server.stop();
        languages.getListView().performItemClick(null, 0, 0);
        Thread.sleep(1000);
        start.main.finish();

        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        start.waitUntil(() -> !crashlytics.reports.isEmpty());
        assertEquals(1, crashlytics.reports.size());
        String report = crashlytics.reports.get(0).getMessage();
        assertTrue(report, report.startsWith("Trying to show alert withing closed activity. " + start.main.getString(R.string.error_connection)));
    }
}
