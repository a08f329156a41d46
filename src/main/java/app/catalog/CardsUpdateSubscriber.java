/*
 * Receives Braze content-card updates on behalf of a BrazeCardsManager. It keeps only the
 * captioned-image cards and logs an impression for each. Each card is then mapped into a
 * HubItem.BrazeBanner, and the banner list is published through the owner's cards flow. The
 * owner's captionedCards is replaced before mapping, and the mapper reads it back from there.
 */
package app.catalog;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.CaptionedImageCard;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.mappers.CardMapper;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

public final class CardsUpdateSubscriber implements IEventSubscriber {
   public final BrazeCardsManager owner;

   @Override
   public final void trigger(Object it) {
      BrazeCardsManager owner = this.owner;
      // The cast requires every event delivered here to be a ContentCardsUpdatedEvent.
      ContentCardsUpdatedEvent event = (ContentCardsUpdatedEvent) it;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      Iterable allCards = event.getAllCards();
      Intrinsics.checkNotNullExpressionValue(allCards, "it.allCards");
      ArrayList captionedCards = new ArrayList<>();
      // Keeps card order and skips every other card type. Example: five cards of which three are
      // captioned give three impressions and three banners.
      for (Object card : allCards) {
         if (card instanceof CaptionedImageCard) {
            captionedCards.add(card);
         }
      }
      owner.captionedCards = captionedCards;
      for (CaptionedImageCard card : (ArrayList<CaptionedImageCard>) captionedCards) {
         // Runs on every update, so a card still present in the next update logs another
         // impression.
         card.logImpression();
      }
      MutableStateFlow cards = owner.cards;
      CardMapper mapper = owner.mapper;
      List<CaptionedImageCard> froms = owner.captionedCards;
      Objects.requireNonNull(mapper);
      Intrinsics.checkNotNullParameter(froms, "froms");
      int size = froms.size();
      ArrayList hubItems = new ArrayList<>(size);
      for (CaptionedImageCard card : froms) {
         Intrinsics.checkNotNullParameter(card, "from");
         // Each of mId, mTitle, mDescription and mImageUrl must be non-null, or the check throws
         // and the flow keeps its old value; mUrl is passed through unchecked and may be null.
         String mId = card.mId;
         Intrinsics.checkNotNullExpressionValue(mId, "mId");
         String mTitle = card.mTitle;
         Intrinsics.checkNotNullExpressionValue(mTitle, "mTitle");
         String mDescription = card.mDescription;
         Intrinsics.checkNotNullExpressionValue(mDescription, "mDescription");
         String mUrl = card.mUrl;
         String mImageUrl = card.mImageUrl;
         Intrinsics.checkNotNullExpressionValue(mImageUrl, "mImageUrl");
         hubItems.add(new HubItem.BrazeBanner(mId, mTitle, mDescription, mUrl, mImageUrl));
      }
      // MutableStateFlow ignores a value equal to the current one, so an update that maps to an
      // equal list reaches no collector.
      cards.setValue(hubItems);
   }

   public CardsUpdateSubscriber(BrazeCardsManager owner) {
      this.owner = owner;
   }
}
