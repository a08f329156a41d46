package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accounts.AccountsJobTest;
import app.settings.SettingsFragment;
import app.ui.callbacks.MyLibraryFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 42: the trackers App.onCreate registers get the screens the user opens under those screens' names; reading an article sends its Compass ping; a signed-in reader's analytics user id is the account's reference number. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void openedScreensReachFirebaseAsTheirScreenViews() throws Exception {
        AppStart start = AppStart.launch(server.server);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(start.main);
        // Signed in, the reader is known to Firebase by the account's reference number in the server's records.
        AccountsJobTest.signIn(start, "ben@example.com", "reader2");
        assertEquals(server.server.data.user("ben@example.com", "reader2").internalRefNumber, firebase.userId);
        firebase.events.clear();
        firebase.parameters.clear();
        assertTrue(AccountsJobTest.openFromMore(start, R.id.button_settings) instanceof SettingsFragment);
        assertTrue(start.main.findViewById(R.id.tab_my_library).isShown());
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof MyLibraryFragment);
        AccountsJobTest.openFromMore(start, R.id.button_subscriptions);
        String slug = start.openArticle("1002").getViewModel().article.getSlug();

        List<String> screens = new ArrayList<>();
        for (int i = 0; i < firebase.events.size(); i++) {
            if (FirebaseAnalytics.Event.SCREEN_VIEW.equals(firebase.events.get(i))) {
                Bundle screen = firebase.parameters.get(i);
                screens.add(screen.getString(FirebaseAnalytics.Param.SCREEN_CLASS) + ": " + screen.getString(FirebaseAnalytics.Param.SCREEN_NAME));
            }
        }
        assertEquals(Arrays.asList("PR_Settings: Section - ", "PR_Downloaded: Downloaded", "PR_MySubscriptions: My Subscription",
                "PR_Article_Text: " + slug), screens);
        assertTrue(firebase.events.toString(), !firebase.events.contains("PR_Translate") && !firebase.events.contains("PR_Main_Menu"));

        // The article's reading ping reaches the events endpoint (the stand-in's, through the newsroom.endpoint setting).
        // (The sign-in's article, 1000, sent one before.)
        start.waitUntil(() -> server.server.pings.toString().contains("url=/article/1002,"));
        assertTrue(server.server.pings.toString(), server.server.pings.toString().contains("url=/article/1002,"));
    }
}
