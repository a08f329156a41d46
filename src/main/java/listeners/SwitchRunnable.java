/*
 * Action whose work depends on kind. Kind 0 runs once the gift is allocated and opens the
 * campaign's newspaper through OpenNewspaperHelper with both option flags set, passing
 * ActionRunnable kind 1 as the follow-up. Kind 1 waits for a value for the active service and
 * stores it as the bundle view model's selected cid. Any other kind fills in an issue order's
 * state: its edition, whether the issue itself is purchased and, for a paid issue with
 * supplements, whether every supplement is already ordered.
 */
package listeners;

import java.util.Collection;
import java.util.Iterator;

import app.bundles2.BundleIssuesViewModel;
import app.callbacks3.ActionRunnable;
import app.callbacks3.BaseActivity;
import catalog.Publication;
import app.content.ContentUrls;
import app.content.SubscriptionApi;
import app.core.OrderHelper;
import app.core.SubscriptionState;
import app.di2.AppContainer;
import app.openflow.OpenNewspaperHelper;
import app.openflow.PurchaseFlow;
import app.order.IssueOrderViewModel;
import app.subscription.SubscriptionManager;
import com.evsanor.pressreader.android.core.Service;
import ui.OrderModel;
import ui.transitions.FragmentFactory;

public final class SwitchRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final Object target;

    public SwitchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final GiftedIssueCampaignFragment fragment = ((GiftedIssueCampaignFragment)target);
                final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
                final BaseActivity activity = (BaseActivity)FragmentFactory.from(fragment.getActivity());
                final PurchaseFlow.OpenOptions openOptions = new PurchaseFlow.OpenOptions(fragment.issue.newspaper);
                openOptions.flagOne = true;
                openOptions.flagTwo = true;
                OpenNewspaperHelper.fetchAndOpen(activity, openOptions, new ActionRunnable(fragment, 1));
                break;
            case 1:
                final BundleIssuesViewModel viewModel = ((BundleIssuesViewModel)target);
                final Service service = AppContainer.getInstance().getDataStorage().getActiveService();
                // With no active service, the selected cid keeps its current value.
                if (service != null) {
                    // blockingGet waits on the calling thread until the Single emits, and rethrows
                    // its error if it fails.
                    final String value = (String)ContentUrls.getThumbnailUrls(service).blockingGet();
                    viewModel.getSelectedCid().setValue(value);
                    break;
                }
                break;
            default:
                final IssueOrderViewModel orderViewModel = ((IssueOrderViewModel)target);
                final OrderHelper.OrderState state = orderViewModel.orderModel.orderState;
                // The edition is filled only once: an existing value is kept, otherwise the
                // service's cached subscription is used, and loadSubscription is called only when
                // that cache is null.
                if (state.edition == null) {
                    final SubscriptionState mSubscription = state.service.subscription;
                    if (mSubscription == null) {
                        state.edition = SubscriptionApi.loadSubscription(state.service);
                    }
                    else {
                        state.edition = mSubscription;
                    }
                }
                final OrderHelper.OrderState currentState = orderViewModel.orderModel.orderState;
                // The issue counts as purchased when SubscriptionManager finds an entry for its
                // code within the order's service.
                currentState.purchased = (SubscriptionManager.findByCid(currentState.code, currentState.service) != null);
                // For a free issue, and below for an issue with no supplements, alreadyOrdered
                // keeps whatever value it had.
                if (!orderViewModel.orderModel.mResult.issueInfo.isFree()) {
                    final Collection mSupplements = orderViewModel.orderModel.mSupplements;
                    if (!mSupplements.isEmpty()) {
                        final OrderModel orderModel = orderViewModel.orderModel;
                        // Starts true and is ANDed with each supplement's lookup; with supplements
                        // A found and B not found it goes true, true, false, and the loop stops at
                        // the first false.
                        orderModel.orderState.alreadyOrdered = true;
                        final Iterator<Publication> iterator = orderModel.mSupplements.iterator();
                        // Ordered only while every supplement is found as well
                        while (iterator.hasNext()) {
                            final Publication publication = iterator.next();
                            final OrderHelper.OrderState supplementState = orderViewModel.orderModel.orderState;
                            supplementState.alreadyOrdered = (supplementState.alreadyOrdered && SubscriptionManager.findByCid(publication.cid, supplementState.service) != null);
                            if (!orderViewModel.orderModel.orderState.alreadyOrdered) {
                                break;
                            }
                        }
                        break;
                    }
                    break;
                }
                break;
        }
    }
}
