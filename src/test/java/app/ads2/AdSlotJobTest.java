package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Rule;

import app.ads.AdManagerProvider;
import app.ixdadex.ArticleFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The hub's top slot requests the ad unit the server names; with no inventory for it each "no fill" tries the
 * next size, then the fallback, and the slot shows no ad. An article's bottom slot, whose unit the inventory fills at
 * 320x50, shows the ad after the 320x100 request found none.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void slotShowsTheAdOnlyForAUnitInTheInventory() throws Exception {
        AppStart start = AppStart.launch(server.server);
        View catalog = start.main.findViewById(R.id.tab_local_store);
        assertTrue(catalog.isShown());
        catalog.performClick();
        start.waitUntil(() -> start.main.findViewById(R.id.publications_swipe_container) != null);
        FrameLayout top = start.main.findViewById(R.id.banner_holder);
        start.waitUntil(() -> top.getChildCount() > 0 && top.getChildAt(0) instanceof AdManagerAdView);
        AdManagerAdView ad = (AdManagerAdView) top.getChildAt(0);
        AdManagerProvider provider = new AdManagerProvider();
        // every size of the phone's banner list, then the fallback: each request ends "no fill" on the stand-in
        int attempts = provider.phoneBannerSizes.size() + 1;
        start.waitUntil(() -> ad.requests >= attempts);
        assertEquals(server.server.data.adUnits.get(0)[2], ad.getAdUnitId());
        assertEquals(attempts, ad.requests);
        assertEquals(provider.phoneFallbackSize.toString(), ad.getAdSizes()[0].toString());
        assertEquals(0, ad.getChildCount());

        ArticleFragment article = start.openArticle(server.server.data.articles.keySet().iterator().next());
        FrameLayout bottom = article.getView().findViewById(R.id.banner_holder_bottom);
        start.waitUntil(() -> bottom.getChildCount() > 0 && ((AdManagerAdView) bottom.getChildAt(0)).getChildCount() > 0);
        AdManagerAdView articleAd = (AdManagerAdView) bottom.getChildAt(0);
        assertEquals(server.server.data.adUnits.get(1)[2], articleAd.getAdUnitId());
        assertEquals("320x50", articleAd.getAdSizes()[0].toString());
        View shown = articleAd.getChildAt(0);
        assertTrue(shown.isShown());
        assertEquals("Ad", ((TextView) shown).getText().toString());
    }
}
