/*
 * Click listener whose action depends on kind, with owner and extra cast to the types that kind
 * expects. It toggles a service's opt-out flag and saves settings, handles a chosen payment plan,
 * opens a related link, or opens a feed section for a tag. Other kinds open a newspaper from a
 * thumbnail or report a build-info click to the about screen. The payment kind does the most:
 * unregistered users are sent to registration, and filtered service events from the event bus are
 * passed to a ResultDispatcher.
 */
package accounts;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.NewspaperListView;

import about.AboutAction;
import app.ui.about.AboutFragment;
import app.di2.AppContainer;
import app.issue.RelatedLink;
import app.issue.Tag;
import bus.EventBus;
import catalog.Publication;
import events.ServicePair;
import app.feed.holders.InterestsCarouselHolder;
import filters.PaymentEventFilter;
import app.callbacks3.ResultDispatcher;
import app.feed2.ArticleListener;
import io.reactivex.Observable;
import purchase.Offer;
import io.reactivex.internal.operators.observable.ObservableFilter;
import app.payment2.PaymentOptionsFragment;
import app.ui2.SubscriptionPresenter;
import thumbnails.ThumbnailViewHolder;

public final class ViewClickListener implements View.OnClickListener {

    public final Object owner;
    public final Object extra;
    public final int kind;

    public ViewClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AccountDetailsFragment f = (AccountDetailsFragment) owner;
                SwitchCompat checkbox = (SwitchCompat) extra;
                // The switch shows the inverse of opt-out, so checked means not opted out; for
                // example, opt-out false becomes true and the switch turns unchecked. Settings are
                // saved right away.
                f.service.setOptOut(!f.service.isOptOut());
                checkbox.setChecked(!f.service.isOptOut());
                AppContainer.getInstance().getReaderSettings().save();
                break;
            case 1:
                final PaymentOptionsFragment this$0 = (PaymentOptionsFragment) owner;
                final Offer plan = (Offer) extra;
                this$0.selectedProduct = plan;
                // The service is looked up in data storage by the issues response's service name,
                // with the response's own service object used when storage returns none. A null
                // response gives a null service, which is treated as unregistered.
                Service service = AppContainer.getInstance().getDataStorage().getService(
                        this$0.issuesResponse != null && this$0.issuesResponse.service != null
                                ? this$0.issuesResponse.service.getName() : null);
                if (service == null) {
                    service = this$0.issuesResponse != null ? this$0.issuesResponse.service : null;
                }

                boolean isRegisteredService = service != null ? service.isRegisteredUser() : false;

                boolean proceed = true;

                // Unregistered users are sent to registration with the issues response and a
                // return-to-payment flag under request code 2002, and the trial step below is
                // skipped.
                if (!isRegisteredService) {
                    proceed = false;
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("return_to_payment", true);
                    arguments.putParcelable("get_issues_result", this$0.issuesResponse);
                    AppContainer.getInstance().getPreferenceManager().openRegistration(this$0.getDialogRouter(), arguments, 2002);

                    // Service events from the bus pass through PaymentEventFilter before reaching
                    // the ResultDispatcher; the subscription is kept in disposables with the
                    // fragment's others.
                    Observable detailsFragmentVisible = EventBus.INSTANCE.listen(ServicePair.class).toObservable();
                    this$0.disposables.add(new ObservableFilter<>(detailsFragmentVisible, new PaymentEventFilter(this$0))
                            .subscribe(new ResultDispatcher(this$0, 10)));
                }

                if (proceed) {
                    // Only trial offers create a SubscriptionPresenter; any earlier one is
                    // disposed first, so at most one is held in subscription.
                    if (this$0.selectedProduct != null && this$0.selectedProduct.isTrial()) {
                        if (this$0.subscription != null) {
                            this$0.subscription.dispose();
                            this$0.subscription = null;
                        }
                        SubscriptionPresenter session = new SubscriptionPresenter(this$0.getActivity());
                        session.checkService();
                        this$0.subscription = session;
                    }
                }
                break;
            case 2:
                final ArticleDetailsView this$02 = (ArticleDetailsView) owner;
                RelatedLink relatedLink = (RelatedLink) extra;
                String url = relatedLink.href;
                this$02.pageController.openUrl(this$02.getContext(), url);
                break;
            case 3:
                final InterestsCarouselHolder this_apply = (InterestsCarouselHolder) owner;
                Tag tag = (Tag) extra;
                final ArticleListener listener = this_apply.listener;
                // Without a listener the click does nothing.
                if (listener != null) {
                    listener.onSectionSelected(new HomeFeedSection(tag));
                    break;
                }
                break;
            case 4:
                final NewspaperListView.ThumbnailAdapter this$03 = (NewspaperListView.ThumbnailAdapter) owner;
                final RecyclerView.ViewHolder holder = (ThumbnailViewHolder) extra;
                final NewspaperInfo info = new NewspaperInfo();
                // The holder's adapter position at click time indexes the adapter's items; the
                // issue is identified only by cid and issue date.
                final Publication publication = this$03.items.get(holder.getAdapterPosition());
                info.cid = publication.cid;
                info.issueDate = publication.issueDate;
                final ArticleListener listener1 = this$03.outer.thumbnailSource;
                // Without a thumbnail listener the click does nothing.
                if (listener1 != null) {
                    listener1.onNewspaperSelected(info);
                    break;
                }
                break;
            default:
                final AboutFragment this$04 = (AboutFragment) owner;

                final String buildDate = (String) extra;
                // Any other kind expects an AboutFragment owner and a String build date, which is
                // wrapped in a BuildInfoClicked action.
                this$04.getAboutViewModel().onAction(new AboutAction.BuildInfoClicked(buildDate));
                break;
        }
    }
}
