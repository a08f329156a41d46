/*
 * Consumer whose work depends on kind. Kind 0 receives user settings, makes the campaign's image
 * URL absolute if needed and loads it with Glide, center-cropped, into the fragment's background
 * image. Any other kind receives a Disposable, searches the view model's cached captioned cards
 * for the one whose id matches the extra, and logs a click on it when found.
 */
package listeners;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;

import java.util.Iterator;
import java.util.Objects;

import app.catalog.BrazeCardsManager;
import app.data.GiftCampaign;
import settings.UserSettings;
import app.di2.AppContainer;
import app.home2.PublicationsHubViewModel;

public final class SwitchConsumer implements io.reactivex.functions.Consumer {

    public final int kind;
    public final Object target;
    public final Object extra;

    public SwitchConsumer(final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object o) {
        switch (kind) {
            case 0: {
                final GiftedIssueCampaignFragment fragment = ((GiftedIssueCampaignFragment)target);
                final GiftCampaign campaign = ((GiftCampaign)extra);
                // The consumed value is the user settings, while the campaign comes in as extra.
                final UserSettings settings = (UserSettings)o;
                final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
                // Relative image paths are resolved against the base URL
                if (!campaign.imageUrl.startsWith("http")) {
                    campaign.imageUrl = settings.imageServerUrl + campaign.imageUrl;
                }
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than the fragment's.
                com.bumptech.glide.Glide.with(AppContainer.getInstance().appContext).load(campaign.imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())).into(fragment.imageBackground);
                break;
            }
            default: {
                final PublicationsHubViewModel viewModel = ((PublicationsHubViewModel)target);
                final String id = (String)extra;
                final io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable)o;
                final BrazeCardsManager cardsManager = viewModel.brazeRepository;
                final Iterator<CaptionedImageCard> iterator = cardsManager.captionedCards.iterator();
                Object next;
                // Linear search that stops at the first card whose mId equals id; next is reset to
                // null each pass, so an exhausted iterator leaves null. Objects.equals lets a null
                // id match a card whose mId is null.
                while (true) {
                    final boolean hasNext = iterator.hasNext();
                    next = null;
                    if (!hasNext) {
                        break;
                    }
                    next = iterator.next();
                    if (Objects.equals(((CaptionedImageCard)next).mId, id)) {
                        break;
                    }
                }
                final Card card = (CaptionedImageCard)next;
                // With no matching card, no click is logged.
                if (card != null) {
                    card.logClick();
                    break;
                }
                break;
            }
        }
    }
}
