/*
 * One class stands in for several RxJava callbacks. The kind value picks the branch, and target is
 * cast to a type that depends on that kind, so the creator must pair them correctly. apply maps a
 * value: an error to a fallback URI, a JSON auth reply to a login call, or a JSON array to
 * filtered collections. accept handles a value: it resets a state, posts an error, ends a progress
 * display, shares a gift link or shows a hotspot. A given kind means different things in apply and
 * accept.
 */
package app.deeplink;

import android.net.Uri;

import app.auth.AuthFragment;

import app.core.ErrorResult;

import app.core.Resource;

import app.di2.AppContainer;

import app.feed.holders.GiftViewHolder;

import hotspot.HotspotInfo;

import app.order.IssueOrderViewModel;

import app.premium.PaymentViewModel;

import app.share.ShareHelper;

import app.state.StateHolder;

import app.tracking.AnalyticsTracker;

import collections.CollectionsViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

import config.AppConfiguration;

import ui.transitions.FragmentFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class DispatchingCallback implements Function, Consumer {

    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0:
                Uri.Builder result = (Uri.Builder) target;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                timber.log.Timber.Forest.e(throwable);
                // After logging, the URI built so far is returned, so a failure becomes a fallback
                // URI instead of an error.
                return result.build();
            case 1:
                AuthFragment authFragment = (AuthFragment) target;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(authFragment, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "it");
                JsonObject result1 = jsonElement.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(result1, "it.asJsonObject");
                // Reads the authKey member. If the member is missing, Gson's get returns null and
                // getAsString throws.
                return AppContainer.getInstance().getNavigationController()
                        .forActivity(authFragment.requireActivity())
                        .loginWithAuthKey(result1.get("authKey").getAsString(), authFragment.getSettings().getLoginData());
            default:
                CollectionsViewModel collectionsViewModel = (CollectionsViewModel) target;
                JsonElement jsonElement2 = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(collectionsViewModel, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement2, "jsonElement");
                String slug = collectionsViewModel.getCurrentFilter().slug;
                // An empty filter slug is treated as "latest-news".
                String currentSlug = slug.length() == 0 ? "latest-news" : slug;
                JsonArray jsonArray = jsonElement2.getAsJsonArray();
                ArrayList<Collection> list = new ArrayList<>();
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    Collection collection = new Collection(jsonArray.get(i).getAsJsonObject());
                    boolean include;
                    // Type-2 collections other than the current slug are always kept, and all
                    // others depend on the mode. For example, with the current slug "latest-news",
                    // a type-2 "sports" entry is kept, while a type-2 "latest-news" entry is kept
                    // only if showsAll is true.
                    if (collection.type == 2 && !Intrinsics.areEqual(collection.slug, currentSlug)) {
                        include = true;
                    } else {
                        include = AppConfiguration.CollectionsMode.Companion
                                .showsAll(collectionsViewModel.getCurrentFilter().mode);
                    }
                    if (include) {
                        list.add(collection);
                    }
                }
                return list;
        }
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                StateHolder viewModel = (StateHolder) target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The incoming value is ignored; the state is simply replaced with an empty state.
                viewModel.state = new Resource.EmptyState<>(null, 3);
                return;
            case 1:
                PaymentViewModel viewModel2 = (PaymentViewModel) target;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // The throwable is wrapped in an ErrorResult and posted as the new state.
                viewModel2.mutableState.postValue(new ErrorResult<>(throwable));
                return;
            case 2:
                BaseCommentsThreadView view = (CommentsThreadView) target;
                Throwable throwable2 = (Throwable) obj;
                Objects.requireNonNull(view);
                timber.log.Timber.e(throwable2);
                // The error is logged first, and then the progress indicator is removed.
                view.dismissProgress();
                return;
            case 3:
                GiftViewHolder viewHolder = (GiftViewHolder) target;
                String link = (String) obj;
                // Progress is dismissed before the share sheet opens. Tracking then records the
                // share as Campaign content under the gift's tracking id.
                viewHolder.dismissProgress();
                ShareHelper.shareText(FragmentFactory.findActivity(viewHolder.itemView.getContext()), link);
                AppContainer.getInstance().trackerProvider.trackContent(
                        AnalyticsTracker.ContentType.Campaign, viewHolder.gift.trackingId);
                return;
            default:
                IssueOrderViewModel orderViewModel = (IssueOrderViewModel) target;
                HotspotInfo hotzoneInfo = (HotspotInfo) obj;
                Intrinsics.checkNotNullParameter(orderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(hotzoneInfo, "hotzoneInfo");
                // The hotspot is stored on the order model before showHotzone is called.
                orderViewModel.orderModel.mHotzone = hotzoneInfo;
                orderViewModel.showHotzone();
        }
    }
}
