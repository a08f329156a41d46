/*
 * Rx callbacks for several unrelated owners, in the same pattern as ResultCallbackHandler:
 * handlerType picks the body in both accept and apply, and owner is cast to match. The accept
 * branches send an "issue.download" event, update view models and holders, show errors or start a
 * page-set task. The apply branches supply a fallback config, parse JSON, sync onboarding status,
 * turn a JSON array into articles, build feed items or set primary list items.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.view.View;
import android.widget.Toast;

import analytics.KymAnalyticsConfig;

import items.ArticleResult;

import app.model.CollectionList;

import app.core.Resource;
import app.core.SubscriptionState;
import app.core.OrderHelper;

import app.data.ServiceSync;

import app.util.CommonHelpers;

import feed.FeedAdapter;

import app.holders.ResourceHolder;

import app.home2.PublicationViewModel;

import app.issue.Issue;

import app.lists.ListLoader;
import app.lists.ListState;

import app.onboarding4.OnboardingController;
import app.onboarding4.OnboardingStatus;

import app.pagesets.PageSetContextTask;

import app.parsing.JsonResultParser;

import collections.CollectionsViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Shared callback: handlerType selects which consumer or function body runs.
public final class TaskCallbackHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int handlerType;
    public final Object owner;

    @Override
    public void accept(Object t) {
        switch (this.handlerType) {
            case 0:
                {
                    Issue issue = (Issue) this.owner;
                    EventSender sender = (EventSender) t;
                    // No extra pair is sent with this event, unlike the page-preview event.
                    sender.send("issue.download", issue, null);
                    return;
                }
            case 1:
                {
                    CollectionsViewModel viewModel = (CollectionsViewModel) this.owner;
                    CollectionList response = (CollectionList) t;
                    // postValue may be called from a background thread, and LiveData delivers the
                    // value on the main thread.
                    viewModel.issuesState.postValue(new Resource.Success<>(response, false));
                    return;
                }
            case 2:
                {
                    ResourceHolder holder = (ResourceHolder) this.owner;
                    Throwable error = (Throwable) t;
                    // CommonHelpers turns the error into an error Resource using the holder's
                    // context.
                    holder.resource = CommonHelpers.toErrorResource(error, holder.context);
                    return;
                }
            case 3:
                {
                    PublicationViewModel model = (PublicationViewModel) this.owner;
                    SubscriptionState info = (SubscriptionState) t;
                    OrderHelper.OrderState entry = model.pendingRequest;
                    if (entry != null) {
                        // The subscription state is attached only when an order is pending, but
                        // the retry control is shown in both cases.
                        entry.edition = info;
                    }
                    // setValue, unlike postValue, has to run on the main thread.
                    model.isRetryVisible.setValue(Boolean.TRUE);
                    return;
                }
            case 4:
                {
                    CommentsThreadView view = (CommentsThreadView) this.owner;
                    Throwable error = (Throwable) t;
                    // The progress view is hidden before the error toast, so the toast is not
                    // shown over a spinner.
                    view.progressView.setVisibility(View.GONE);
                    Toast.makeText(view.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                {
                    CreatePageSetContextView view = (CreatePageSetContextView) this.owner;
                    // The emitted value is ignored; each emission starts a new PageSetContextTask
                    // for the view.
                    view.execute(new PageSetContextTask(view));
                    return;
                }
        }
    }

    @Override
    public Object apply(Object t) throws IOException {
        switch (this.handlerType) {
            case 0:
                // Falls back to the captured config whatever the error was
                return (KymAnalyticsConfig) this.owner;
            case 1:
                {
                    JsonResultParser parser = (JsonResultParser) this.owner;
                    JsonElement element = (JsonElement) t;
                    return parser.parse(element);
                }
            case 2:
                {
                    Service service = (Service) this.owner;
                    OnboardingStatus status = (OnboardingStatus) t;
                    // The global onboarding status is set before the sync starts, so it changes
                    // even if the sync later fails.
                    OnboardingController.Companion.getInstance().setStatus(status);
                    io.reactivex.Single sync = new ServiceSync().syncStatus(status, service);
                    // Completable.fromSingle drops the sync result and keeps only success or
                    // failure.
                    return io.reactivex.Completable.fromSingle(sync);
                }
            case 3:
                {
                    ServiceSync provider = (ServiceSync) this.owner;
                    JsonArray array = (JsonArray) t;
                    // The elements are first copied into a list whose capacity equals the array
                    // size, and are then parsed one by one.
                    ArrayList elements = new ArrayList<>(array.size());
                    for (JsonElement element : array) {
                        elements.add(element);
                    }
                    ArrayList results = new ArrayList<>(array.size());
                    for (JsonElement element : (ArrayList<JsonElement>) elements) {
                        JsonObject item = element.getAsJsonObject();
                        try {
                            // Example: with 5 items, where one parse throws and one returns null,
                            // 3 ArticleResults are returned.
                            ArticleResult result = provider.parseArticle(item, false);
                            if (result != null) {
                                results.add(result);
                            }
                        } catch (Throwable e) {
                            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                            logger.tag("DataProvider");
                            // Failures are logged at warn level under the DataProvider tag and do
                            // not stop the remaining items.
                            logger.w(e);
                        }
                    }
                    return results;
                }
            case 4:
                // Feed items are built with an empty string and null for the adapter's two extra
                // arguments.
                return ((FeedAdapter) this.owner).createItems((List) t, "", null);
            default:
                {
                    ListLoader.ResultCallback callback = (ListLoader.ResultCallback) this.owner;
                    List list = (List) t;
                    ListState state = callback.loader.state;
                    // Sets primaryItems on the loader's shared ListState and returns that same
                    // object; ResultCallbackHandler's default branch fills secondaryItems the same
                    // way.
                    state.data.primaryItems = list;
                    return state;
                }
        }
    }

    public TaskCallbackHandler(Object owner, int handlerType) {
        this.handlerType = handlerType;
        this.owner = owner;
    }
}
