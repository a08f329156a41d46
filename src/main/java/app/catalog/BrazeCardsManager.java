/*
 * Holds the content cards shown in a hub: the Braze SDK handle, a card mapper, and a state flow of
 * hub items. The flow starts as an empty list. CardsUpdateSubscriber, created here with this
 * manager as owner, replaces the flow's value with mapped banners whenever it receives a
 * content-cards update.
 */
package app.catalog;

import com.appboy.Appboy;
import com.appboy.models.cards.CaptionedImageCard;

import java.util.List;

import app.mappers.CardMapper;
import app.util.CoroutineUtils;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

public final class BrazeCardsManager {
   public final Appboy appBoy;
   public final CardMapper mapper;
   public final MutableStateFlow cards;
   public final MutableStateFlow cardsSource;
   public List<CaptionedImageCard> captionedCards;
   public CardsUpdateSubscriber cardsSubscriber;

   public BrazeCardsManager(Appboy appBoy, CardMapper mapper) {
      Intrinsics.checkNotNullParameter(appBoy, "appBoy");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      this.appBoy = appBoy;
      this.mapper = mapper;
      EmptyList emptyList = EmptyList.INSTANCE;
      // The cast needs mutableFlowOf to return a MutableStateFlow. The flow starts from the empty
      // list, so collectors get an empty value before any update arrives.
      this.cards = (MutableStateFlow) CoroutineUtils.mutableFlowOf(emptyList);
      // Both fields hold the same flow object, so readers of cardsSource see every value set on
      // cards.
      this.cardsSource = this.cards;
      // Replaced with a new list on each update and never changed in place.
      this.captionedCards = emptyList;
      this.cardsSubscriber = new CardsUpdateSubscriber(this);
   }

   /** The Braze SDK that delivers the content cards (the hub subscribes cardsSubscriber to it). */
   public Appboy getCardsManager() {
      return appBoy;
   }
}
