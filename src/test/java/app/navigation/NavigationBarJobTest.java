/*
 * Walks the bottom bar's tabs through tap(), checking each time which fragment is on top of the
 * router and which tab is marked selected. On the More tab it reads the menu's entries, opens
 * Settings and My Account and goes back from each, and sends feedback. Each step leans on the
 * state the step before left behind, such as the selected tab, the back stack and the screen on
 * top, so the order of the steps matters.
 */
package app.navigation;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import app.search.LocalStoreHubFragment;
import app.ui.callbacks.MyLibraryFragment;
import app.ui.callbacks.SettingsPlaceholderFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The bottom navigation bar's tabs open their screens, and the More screen offers the configured entries, and they act. */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void tabsOpenTheirScreensAndMoreOffersFeedback() throws Exception {
        // launch, unlike open, returns with the app already past its start gates, so the Home tab
        // is selected from the start.
        AppStart start = AppStart.launch(server.server);
        assertTrue(start.main.findViewById(R.id.tab_home).isSelected());

        View home = tap(start, R.id.tab_home);
        assertTrue(start.router().getTopFragment() instanceof LocalStoreHubFragment);
        // Home and Catalog both show LocalStoreHubFragment; only Home's arguments carry IS_HOME as
        // true.
        assertTrue(start.router().getTopFragment().requireArguments().getBoolean("IS_HOME"));
        assertTrue(home.isSelected());

        View catalog = tap(start, R.id.tab_local_store);
        assertTrue(start.router().getTopFragment() instanceof LocalStoreHubFragment);
        assertTrue(catalog.isSelected());
        assertTrue(!home.isSelected());

        tap(start, R.id.tab_my_library);
        assertTrue(start.router().getTopFragment() instanceof MyLibraryFragment);

        View moreTab = tap(start, R.id.tab_more);
        assertTrue(start.router().getTopFragment() instanceof SettingsPlaceholderFragment);
        assertTrue(moreTab.isSelected());
        // After four tab taps the router holds one entry, so each tab replaces the screen instead
        // of stacking on it.
        assertEquals(1, start.router().getBackStackSize());
        View more = start.router().getTopFragment().requireView();
        // The entries must match in this exact order, which AppStart.texts reads from the service
        // menu's view tree.
        assertEquals(Arrays.asList("My Account", "My Subscriptions", "Settings", "Send us feedback", "Customer service", "About"),
                AppStart.texts(more.findViewById(R.id.service_menu)));

        // More -> Settings: the settings open in place of the menu; back shows the menu again. More stays marked.
        tap(start, R.id.button_settings);
        assertTrue(start.main.findViewById(R.id.settings_itemFeedback).isShown());
        // The menu's button is no longer shown, so Settings took the menu's place rather than
        // drawing over it.
        assertTrue(!start.main.findViewById(R.id.button_settings).isShown());
        assertTrue(moreTab.isSelected());
        start.main.onBackPressed();
        start.idle();
        assertTrue(start.main.findViewById(R.id.button_settings).isShown());
        // Back restores the menu, and the router's stack is again at one entry, as it was before
        // Settings opened.
        assertEquals(1, start.router().getBackStackSize());
        assertTrue(moreTab.isSelected());

        // More -> My Account, back, and More again: the More tab stays marked throughout.
        tap(start, R.id.button_account);
        assertTrue(!start.main.findViewById(R.id.button_account).isShown());
        assertTrue(moreTab.isSelected());
        start.main.onBackPressed();
        start.idle();
        assertTrue(moreTab.isSelected());
        // Tapping the tab that is already selected must not clear its selected state.
        tap(start, R.id.tab_more);
        assertTrue(moreTab.isSelected());

        // More -> Send us feedback: the e-mail app is offered with the feedback address and subject.
        tap(start, R.id.button_feedback);
        // The started activity is the system chooser, and the mail intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(start.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(start.main.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body text is passed as the failure message, so a wrong prefix shows what was
        // actually sent.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App: News Reader 1.0\n"));
    }

    /**
     * Works for any clickable view id, not only tabs, and asserts that the view is shown before it
     * clicks.
     */
    private static View tap(AppStart start, int tabId) throws InterruptedException {
        View tab = start.main.findViewById(tabId);
        assertTrue(tab.isShown());
        tab.performClick();
        // Five rounds of idling the looper and sleeping 100 ms, about half a second in all, give
        // posted UI work and other threads time to settle.
        for (int i = 0; i < 5; i++) {
            start.idle();
            Thread.sleep(100);
        }
        return tab;
    }
}
