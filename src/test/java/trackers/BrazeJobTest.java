package trackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.appboy.models.cards.Card;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accounts.AccountsJobTest;
import app.core.Resource;
import app.search.PublicationsHubFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * With the Braze key, Braze's in-app message shows over the start screen until the reader closes it, and not at
 * the next start, Braze's content card shows as a banner on the publications hub (the Catalog tab), an opened story's
 * Braze event is named by its slug on every start, and the signed-in reader's account attributes reach the Braze user.
 */
@RunWith(RobolectricTestRunner.class)
public class BrazeJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void inAppMessageContentCardOnTheHubAndTheReadersAttributesInBraze() throws Exception {
        AppStart start = AppStart.launch(server.server);
        View screen = start.main.getWindow().getDecorView();
        assertTrue(AppStart.texts(screen).toString(), AppStart.texts(screen).contains("Welcome to the newsstand"));
        ArrayList<View> close = new ArrayList<>();
        screen.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.removeIf(view -> !"Close".contentEquals(((android.widget.TextView) view).getText()));
        assertTrue(close.get(0).isShown());
        close.get(0).performClick();
        start.idle();
        assertFalse(AppStart.texts(screen).contains("Welcome to the newsstand"));

        Appboy braze = Appboy.getInstance(start.main);
        Card card = braze.contentCards.get(0);
        View tab = start.main.findViewById(R.id.tab_local_store);
        assertTrue(tab.isShown());
        tab.performClick();
        RouterFragment router = start.router();
        start.waitUntil(() -> router.getTopFragment() instanceof RouterFragment
                && ((RouterFragment) router.getTopFragment()).getTopFragment() instanceof PublicationsHubFragment);
        PublicationsHubFragment hub = (PublicationsHubFragment) ((RouterFragment) router.getTopFragment()).getTopFragment();
        start.waitUntil(() -> bannerRow(hub) >= 0);
        RecyclerView list = hub.getRecyclerView();
        // the reader drags the list up to the banner
        while (list.findViewHolderForAdapterPosition(bannerRow(hub)) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            start.idle();
        }
        start.waitUntil(() -> AppStart.texts(list).contains("Read the weekend edition"));
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).contains("Read the weekend edition"));
        assertTrue(card.mViewed);
        // A story opened by its link reaches Braze under the article's slug, the same name on every run.
        String story = "showCampaign:tdn1/20240302/Storm warning for the coast";
        start.openArticle("1002");
        start.waitUntil(() -> braze.customEvents.contains(story));
        assertTrue(braze.customEvents.toString(), braze.customEvents.contains(story));

        // The reader leaves the app and starts it again from the launcher: the closed message is gone.
        start.controller.pause().stop().destroy();
        start = AppStart.launch(server.server);
        screen = start.main.getWindow().getDecorView();
        assertTrue(AppStart.texts(screen).contains("Catalog"));
        assertFalse(AppStart.texts(screen).contains("Welcome to the newsstand"));

        AccountsJobTest.signIn(start, "ben@example.com", "reader2");
        start.waitUntil(() -> braze.getCurrentUser() != null && "ben@example.com".equals(braze.getCurrentUser().email));
        AppboyUser user = braze.getCurrentUser();
        assertEquals("ben@example.com", user.email);
        assertEquals("Ben", user.firstName);
        assertEquals("Cole", user.lastName);
        assertEquals(NotificationSubscriptionType.SUBSCRIBED, user.pushSubscription);
        start.openArticle("1002");
        start.waitUntil(() -> Collections.frequency(braze.customEvents, story) == 2);
        assertEquals(braze.customEvents.toString(), 2, Collections.frequency(braze.customEvents, story));
    }

    /** The hub's banner row, or -1 while it has none. */
    private static int bannerRow(PublicationsHubFragment hub) {
        if (!(hub.viewModel.getHubState().getValue() instanceof Resource.SuccessState)) return -1;
        List<?> rows = (List<?>) hub.viewModel.getHubState().getValue().getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof HubItemView.BannerSection) return i;
        }
        return -1;
    }
}
