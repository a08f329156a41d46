package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appboy.Appboy;
import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.mappers.CardMapper;

/** The Braze cards' rules: only captioned-image cards become hub banners (a card without a link keeps none); a card missing its title fails the update, which keeps the banners it had. */
public class BrazeCardsRulesTest {

    private static CaptionedImageCard card(String id, String title, String url) {
        CaptionedImageCard card = new CaptionedImageCard();
        card.mId = id;
        card.mTitle = title;
        card.mDescription = "";
        card.mUrl = url;
        card.mImageUrl = "https://img/" + id;
        return card;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlyCaptionedCardsBecomeBannersAndABrokenCardKeepsTheOldOnes() {
        BrazeCardsManager manager = new BrazeCardsManager(new Appboy(), new CardMapper());
        Card plain = new Card();
        plain.mId = "plain";
        CaptionedImageCard first = card("c1", "Weekend edition", null);
        manager.cardsSubscriber.trigger(new ContentCardsUpdatedEvent(Arrays.asList(plain, first)));
        List<HubItem.BrazeBanner> banners = (List<HubItem.BrazeBanner>) manager.cards.getValue();
        assertEquals(1, banners.size());
        assertEquals("c1", banners.get(0).getId());
        assertNull(banners.get(0).getActionUrl());
        assertTrue(first.mViewed);
        assertFalse(plain.mViewed);

        try {
            manager.cardsSubscriber.trigger(new ContentCardsUpdatedEvent(Arrays.asList(card("c2", null, "x"))));
        } catch (NullPointerException expected) {
            // the SDK's null checks on the card's fields
        }
        assertEquals(banners, manager.cards.getValue());
    }
}
