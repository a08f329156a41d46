package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appboy.Appboy;
import com.appboy.models.cards.CaptionedImageCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di2.AppContainer;
import app.search.PublicationsHubFragment;
import com.evsanor.pressreader.android.publications.model.HubItem;
import config.AppConfiguration;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 40: the user's Braze captioned-image content cards show as banners on the publications hub. */
@RunWith(RobolectricTestRunner.class)
public class BrazeBannerJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void contentCardShowsAsHubBanner() throws Exception {
        AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
        config.features.contentCards = true;
        config.bannerSettings.enabled = true;
        CaptionedImageCard card = new CaptionedImageCard();
        card.mId = "card-1";
        card.mTitle = "Read the weekend edition";
        card.mDescription = "All titles free on Sunday";
        card.mUrl = "kioskoymas://open?cid=tdn1";
        card.mImageUrl = server.server.url() + "/cover.png";
        Appboy.getInstance(RuntimeEnvironment.getApplication()).contentCards.add(card);

        AppStart start = AppStart.launch(server.server);
        PublicationsHubFragment hub = (PublicationsHubFragment) start.router().getTopFragment();
        start.waitUntil(() -> hub.viewModel.bannerItems != null && !hub.viewModel.bannerItems.isEmpty());
        // The hub asked Braze for the cards; each captioned card is seen (impression) and becomes a banner of the hub
        // (shown after its fourth row: the stand-in's three titles give fewer rows, so it waits there).
        assertTrue(card.mViewed);
        assertEquals(1, hub.viewModel.bannerItems.size());
        HubItem.BrazeBanner banner = hub.viewModel.bannerItems.get(0);
        assertEquals("card-1", banner.getId());
        assertEquals("Read the weekend edition", banner.getTitle());
        assertEquals("kioskoymas://open?cid=tdn1", banner.getActionUrl());
    }
}
