package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.appboy.Appboy;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.IssueReaderJobTest;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.simple.GalleryJobTest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accounts.AccountsJobTest;
import app.download.Issue;
import app.search.PublicationDetailsJobTest;
import app.search.SearchJobTest;
import app.search.SearchResultsFragment;
import app.settings.SettingsFragment;
import app.ui.callbacks.MyLibraryFragment;
import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

/** The trackers App.onCreate registers get the screens the user opens under those screens' names; reading an article sends its Compass ping; a signed-in reader's analytics user id is the account's reference number; an issue's page turn and text flow reach the trackers. */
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

        assertEquals(Arrays.asList("PR_Settings: Section - ", "PR_Downloaded: Downloaded", "PR_MySubscriptions: My Subscription",
                "PR_Article_Text: " + slug), screens(firebase));
        assertTrue(firebase.events.toString(), !firebase.events.contains("PR_Translate") && !firebase.events.contains("PR_Main_Menu"));

        // The article's reading ping reaches the events endpoint (the stand-in's, through the newsroom.endpoint setting).
        // (The sign-in's article, 1000, sent one before.)
        start.waitUntil(() -> server.server.pings.toString().contains("url=/article/1002,"));
        assertTrue(server.server.pings.toString(), server.server.pings.toString().contains("url=/article/1002,"));

        // An issue opened from My Library and swiped to page 2 reaches the trackers as a page view and, 3 s on, a page
        // read (Braze logs both); its text flow is the issue-flow screen.
        Issue issue = IssueGrant.orderGranted(start, server.server, 0);
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, IssueReaderJobTest.openFromLibrary(start)).setup().get();
        start.waitUntil(() -> reader.renderView.getCurrentPage() != null && reader.renderView.getWidth() > 0);
        firebase.events.clear();
        firebase.parameters.clear();
        List<String> braze = Appboy.getInstance(start.main).customEvents;
        braze.clear();
        assertTrue(reader.renderView.isShown());
        GalleryJobTest.swipeLeft(reader.renderView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2, reader.renderView.getCurrentPage().number);
        assertEquals(Arrays.asList("trackIssue:" + issue.getIssueKey(), "trackIssueView:" + issue.getIssueKey()), braze);
        View textFlow = reader.findViewById(R.id.tools_switch_to_sf);
        assertTrue(textFlow.isShown());
        textFlow.performClick();
        start.idle();
        assertEquals(Arrays.asList("PR_Issue_Flow: " + issue.getIssue().getSlug()), screens(firebase));

        // A search the user types reaches the log tracker (AnalyticsTracker2) in the app's log: the search screen
        // opened, then the story that the query found, tapped on the All page.
        SearchResultsFragment search = SearchJobTest.openSearch(start);
        search.searchView.setQuery("harbour", true);
        start.waitUntil(() -> PublicationDetailsJobTest.shown(search.requireView(), "Harbour bridge reopens after repairs") != null);
        View story = PublicationDetailsJobTest.shown(search.requireView(), "Harbour bridge reopens after repairs");
        while (!story.hasOnClickListeners()) story = (View) story.getParent();
        assertTrue(story.isShown());
        story.performClick();
        start.waitUntil(() -> appLog().contains("Analytics: PR_Search_Article_Click"));
        assertTrue(appLog(), appLog().contains("ALL: Analytics: PR_Search_Results\n"));
        assertTrue(appLog(), appLog().contains("ALL: Analytics: PR_Search_Article_Click true\n"));

        // Each story shown is one read: stories opened one after another bring the tenth read's threshold to the log, once.
        for (String id : server.server.data.articles.keySet()) {
            if (!appLog().contains("PR_Threshold_10articlesFeed")) start.openArticle(id);
        }
        start.waitUntil(() -> appLog().contains("PR_Threshold_10articlesFeed"));
        assertEquals(appLog(), 1, appLog().split("ALL: Analytics: PR_Threshold_10articlesFeed\n", -1).length - 1);
    }

    /** The app's log file (the FileLogTree that AppContainer plants). */
    private static String appLog() {
        try {
            return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/log0").toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException notYetWritten) {
            return "";
        }
    }

    /** The screen views Firebase got, as "class: name". */
    private static List<String> screens(FirebaseAnalytics firebase) {
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < firebase.events.size(); i++) {
            if (FirebaseAnalytics.Event.SCREEN_VIEW.equals(firebase.events.get(i))) {
                Bundle screen = firebase.parameters.get(i);
                screens.add(screen.getString(FirebaseAnalytics.Param.SCREEN_CLASS) + ": " + screen.getString(FirebaseAnalytics.Param.SCREEN_NAME));
            }
        }
        return screens;
    }
}
