/*
 * Packs many small RxJava and UI callbacks into one class: each instance holds a target object and
 * an integer kind, and each interface method switches on kind to cast the target and the incoming
 * value to the types that branch expects, then acts on the target. The same kind number selects
 * different bodies in accept, apply and subscribe, so a kind only has meaning together with the
 * interface the instance is handed to. A target or value of the wrong type for the chosen kind
 * fails with a ClassCastException at the first cast. onSelected ignores kind altogether.
 */
package app.analytics;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.auth.register.AuthorizationPresenter;
import app.billing.BillingService;
import app.billing.callbacks.SwipeRefreshListener;
import app.bundles.BundleCatalogLoader;
import app.catalog.ArticleSearchViewModel;
import app.core.Resource;
import device.DeviceUtils;
import app.di2.AppContainer;
import document.items.DocumentItem;
import app.download.Issue;
import app.download4.LibraryItemViewModel;
import app.home2.PublicationsHubViewModel;
import app.homefeed2.HomeFeedFragment;
import files.FileUtils;
import app.order.IssueOrderViewModel;
import app.articleactions.ActionMenu;
import app.reader.callbacks.PageSelectListener;
import app.reader.pages.PageSliderSource;
import app.pager.Pager;
import config.AppContext;
import app.rx.RetryWithDelay;
import app.search.parsing.ArticleJsonParser;
import items.ArticleResult;
import app.search.SearchRequest;
import app.sync.SyncCallback;
import app.sync.SyncTask;
import app.util.CollectionUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

import events.CatalogHolder;
import events.CatalogItems;
import events.ItemActionEvent;
import events.ServiceFlag;
import events.ServicePair;
import events.ToolbarEvent;
import events.ToolbarEvent.ToolbarButton;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaggedCallback implements Function, Consumer, ActionMenu.OnItemSelectedListener, io.reactivex.SingleOnSubscribe {
    /**
     * Receiver of every callback body; its runtime type must match what the branch picked by kind
     * casts it to.
     */
    public final Object target;

    // Selects which callback body runs.
    public final int kind;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object event) {
        // Kinds 0 to 7 are explicit. Every other value falls to the default, which expects a
        // SyncTask target and a Disposable event.
        switch (kind) {
            // Reloads the tracker's user id whenever a ServicePair arrives, without reading the
            // pair's contents.
            case 0: {
                ComscoreAnalyticsTracker tracker = (ComscoreAnalyticsTracker) target;
                ServicePair servicePair = (ServicePair) event;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                tracker.loadUserId();
                return;
            }
            // Stores the emitted Service and ends the loading state before checking it, so loading
            // ends in every case; only a registered user also triggers notifyResult(true,
            // service), and an unregistered user gets no result callback.
            case 1: {
                AuthorizationPresenter presenter = (AuthorizationPresenter) target;
                Service service = (Service) event;
                presenter.mService = service;
                presenter.notifyLoadingFinished();
                if (service.isRegisteredUser()) {
                    presenter.notifyResult(true, service);
                    return;
                }
                return;
            }
            // Error path: the only effect is resetting itemsLoading to false; the throwable is
            // neither logged nor rethrown here.
            case 2: {
                CatalogManager catalogManager = (CatalogManager) target;
                Throwable error = (Throwable) event;
                catalogManager.itemsLoading = false;
                return;
            }
            // Acts only when the flagged service equals the current one (areEqual is equals-based
            // and null-safe). It then forgets the service, disposes both subscriptions and the
            // composite, and pushes a fresh LoadingState into all four state relays so observers
            // see loading rather than stale data.
            case 3: {
                BundleCatalogLoader loader = (BundleCatalogLoader) target;
                ServiceFlag serviceFlag = (ServiceFlag) event;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                if (Intrinsics.areEqual(loader.currentService, serviceFlag.service)) {
                    loader.currentService = null;
                    // Each subscription is disposed only if present and then nulled, so running
                    // this path again with nothing active does no harm.
                    io.reactivex.internal.observers.LambdaObserver serviceSubscription = loader.serviceSubscription;
                    if (serviceSubscription != null) {
                        io.reactivex.internal.disposables.DisposableHelper.dispose(serviceSubscription);
                    }
                    loader.serviceSubscription = null;
                    io.reactivex.internal.observers.LambdaObserver combinedSubscription = loader.combinedSubscription;
                    if (combinedSubscription != null) {
                        io.reactivex.internal.disposables.DisposableHelper.dispose(combinedSubscription);
                    }
                    loader.combinedSubscription = null;
                    loader.disposables.clear();
                    loader.bundlesState.accept(new Resource.LoadingState());
                    loader.newspapersState.accept(new Resource.LoadingState());
                    loader.cachedBundles.accept(new Resource.LoadingState());
                    loader.bundleDetailsState.accept(new Resource.LoadingState());
                    return;
                }
                return;
            }
            // Handles a toolbar button press; every branch that does not throw reaches
            // updateToolbarLayout at the end.
            case 4: {
                DocumentReaderActivity activity = (DocumentReaderActivity) target;
                ToolbarEvent toolbarEvent = (ToolbarEvent) event;
                int defaultPageIndex = DocumentReaderActivity.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(toolbarEvent, "pageViewEvent");
                ToolbarButton toolbarButton = toolbarEvent.button;
                if (ToolbarButton.Title == toolbarButton) {
                    activity.setUiVisible(true);
                } else if (ToolbarButton.PageSlider == toolbarButton) {
                    // Opens a drop-down pager anchored to the tapped view and fills it with the
                    // current document's pages; with no view nothing opens. If documentItem is
                    // unset, the uninitialized-property exception is thrown after the pager is
                    // already showing.
                    View view = toolbarEvent.view;
                    if (view != null) {
                        Context context = view.getContext();
                        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.Theme_Pressreader);
                        PageSelectListener pageSelectListener = new PageSelectListener(activity);
                        Pager pager = new Pager(themedContext, pageSelectListener);
                        pager.showAsDropDown(view);
                        DocumentItem documentItem = activity.documentItem;
                        if (documentItem != null) {
                            pager.setSource(new PageSliderSource(documentItem));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                            throw null;
                        }
                    }
                } else if (ToolbarButton.SetCurrentPage == toolbarButton) {
                } else {
                    // Toggles page mode. From double page it stores double-page off for the
                    // document's cid and, on non-tablets only, single-page on, then shows single
                    // page; from single page it does the reverse. Settings are written only when
                    // documentItem is set, but the view switch happens either way.
                    if (ToolbarButton.PageMode == toolbarButton) {
                        if (activity.isDoublePage()) {
                            if (activity.isDoublePage()) {
                                DocumentItem documentItem = activity.documentItem;
                                if (documentItem != null) {
                                    activity.settings.setDoublePageEnabled(documentItem.getCid(), false);
                                    if (!DeviceUtils.isTablet()) {
                                        AppContext appContext = activity.settings;
                                        DocumentItem currentItem = activity.documentItem;
                                        if (currentItem != null) {
                                            appContext.setSinglePageEnabled(currentItem.getCid(), true);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                                            throw null;
                                        }
                                    }
                                }
                                activity.showSinglePage();
                            }
                        } else if (!activity.isDoublePage()) {
                            DocumentItem documentItem = activity.documentItem;
                            if (documentItem != null) {
                                activity.settings.setDoublePageEnabled(documentItem.getCid(), true);
                                if (!DeviceUtils.isTablet()) {
                                    AppContext appContext = activity.settings;
                                    DocumentItem currentItem = activity.documentItem;
                                    if (currentItem != null) {
                                        appContext.setSinglePageEnabled(currentItem.getCid(), false);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                                        throw null;
                                    }
                                }
                            }
                            activity.showDoublePage();
                        }
                    } else if (ToolbarButton.PageView != toolbarButton && ToolbarButton.TextView != toolbarButton && ToolbarButton.Radio != toolbarButton && ToolbarButton.Favorites != toolbarButton && ToolbarButton.Font != toolbarButton && ToolbarButton.FontIncrease != toolbarButton && ToolbarButton.FontDecrease != toolbarButton) {
                        ToolbarButton more = ToolbarButton.More;
                    }
                }
                // Runs after every button, SetCurrentPage included, so the toolbar reflects any
                // page-mode change made above.
                activity.updateToolbarLayout();
                return;
            }
            // Reloads the hub sections on each CatalogHolder emission; the holder itself is not
            // read.
            case 5: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
                CatalogHolder catalogHolder = (CatalogHolder) event;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.loadSections();
                return;
            }
            // On error the order view model is marked uninitialized with Boolean.FALSE rather than
            // null, and the download state is recomputed from that.
            case 6: {
                IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
                Throwable error = (Throwable) event;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.initialized = Boolean.FALSE;
                viewModel.updateDownloadState();
                return;
            }
            // The acted-on issue is stored as the current item before the action type is emitted,
            // so subscribers to selectedItemsSubject that read item already see the new issue.
            case 7: {
                LibraryItemViewModel viewModel = (LibraryItemViewModel) target;
                ItemActionEvent itemActionEvent = (ItemActionEvent) event;
                int defaultMode = LibraryItemViewModel.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Issue issue = itemActionEvent.item;
                // A null issue throws here, leaving the previous item in place and emitting
                // nothing.
                Intrinsics.checkNotNullParameter(issue, "<set-?>");
                viewModel.item = issue;
                viewModel.selectedItemsSubject.onNext(itemActionEvent.type);
                return;
            }
            // Starts a sync for the task's type and id through the container's sync service and
            // keeps the returned subscription on the task; the received Disposable is passed along
            // wrapped in a SyncCallback.
            default: {
                SyncTask task = (SyncTask) target;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) event;
                Objects.requireNonNull(task);
                task.subscription = AppContainer.getInstance().getSyncService().sync(task.type, task.id, new SyncCallback(disposable));
                return;
            }
        }
    }

    /**
     * Kind 0 maps a search response to article results, kind 1 maps catalog items to a
     * books-availability Flowable, and any other kind is a retry handler's delay-or-fail step.
     */
    @Override
    public Object apply(Object event) {
        switch (kind) {
            case 0: {
                ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) target;
                JsonElement jsonElement = (JsonElement) event;
                Intrinsics.checkNotNullParameter(articleSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "response");
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(asJsonObject, "response.asJsonObject");
                ArrayList arrayList = new ArrayList();
                // The continuationToken is read as an int into requestCount; when it is absent the
                // previous requestCount is kept.
                if (asJsonObject.has("continuationToken")) {
                    articleSearchViewModel.requestCount = asJsonObject.get("continuationToken").getAsInt();
                }
                // lastParams must already be set; otherwise the uninitialized-property exception
                // is thrown after requestCount may already have changed.
                SearchRequest params = articleSearchViewModel.lastParams;
                if (params != null) {
                    // Tokens start with the raw query text and then gain the server's queryTokens,
                    // so query "tax" with queryTokens ["taxes","rates"] gives
                    // ["tax","taxes","rates"], and with no queryTokens just ["tax"].
                    List tokens = CollectionUtils.mutableListOf(new String[]{params.query.getText()});
                    if (asJsonObject.has("queryTokens")) {
                        JsonArray asJsonArray = asJsonObject.get("queryTokens").getAsJsonArray();
                        Intrinsics.checkNotNullExpressionValue(asJsonArray, "jObject.get(\"queryTokens…             .asJsonArray");
                        // collectionSizeOrDefault presizes the list to the array's size.
                        ArrayList queryTokens = new ArrayList(CollectionsKt.collectionSizeOrDefault(asJsonArray, 10));
                        for (JsonElement tokenElement : asJsonArray) {
                            queryTokens.add(tokenElement.getAsString());
                        }
                        tokens.addAll(queryTokens);
                    }
                    articleSearchViewModel.queryTokens = (ArrayList) tokens;
                    if (asJsonObject.has("items")) {
                        JsonElement itemsElement = asJsonObject.get("items");
                        Intrinsics.checkNotNullExpressionValue(itemsElement, "jObject.get(\"items\")");
                        // Items are parsed only when "items" is a non-empty array; otherwise the
                        // empty list is returned.
                        if (itemsElement.isJsonArray() && itemsElement.getAsJsonArray().size() > 0) {
                            ArticleJsonParser parser = new ArticleJsonParser();
                            for (JsonElement itemElement : itemsElement.getAsJsonArray()) {
                                // Each item is parsed on its own: a throw is logged under the
                                // SearchRepository tag and skipped, and null results are dropped,
                                // so five items with one throwing and one null yield three
                                // results.
                                try {
                                    ArticleResult result = parser.parse(itemElement.getAsJsonObject(), true);
                                    if (result != null) {
                                        arrayList.add(result);
                                    }
                                } catch (Throwable error) {
                                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                                    logger.tag("SearchRepository");
                                    logger.e(error);
                                }
                            }
                        }
                    }
                    return arrayList;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                throw null;
            }
            // Ignores the catalog items' contents and turns the repository's availability query
            // into a Flowable for the calling operator.
            case 1: {
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) target;
                CatalogItems catalogItems = (CatalogItems) event;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                Intrinsics.checkNotNullParameter(catalogItems, "it");
                return publicationsHubViewModel.booksRepository.isBooksAvailable().toFlowable();
            }
            // Retry step: the counter is incremented before the comparison, so with maxRetries 3
            // the first two errors (count 1 and 2) get a retryDelayMillis timer on the computation
            // scheduler and the third (count 3) is passed on as an error. The count lives on the
            // target and is not reset here.
            default: {
                RetryWithDelay retry = (RetryWithDelay) target;
                Throwable error = (Throwable) event;
                return ++retry.retryCount < retry.maxRetries
                        ? Flowable.timer(retry.retryDelayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                        : Flowable.error(error);
            }
        }
    }

    /**
     * Kind 1 queries purchases; every other kind, including 0, opens the document's page archive.
     */
    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter) {
        switch (kind) {
            case 1: {
                BillingService billingManager = (BillingService) target;
                Intrinsics.checkNotNullParameter(billingManager, "this$0");
                // The query is asynchronous and the listener receives the emitter, so the Single
                // is completed from that listener, not here.
                billingManager.billingClient.queryPurchasesAsync("inapp", new SwipeRefreshListener(billingManager, emitter));
                return;
            }
            default: {
                // Emits a ZipFile over the first readable page archive, or the null zipFile when
                // none opens.
                PageSliderController pageSliderController = (PageSliderController) target;
                io.reactivex.internal.schedulers.ExecutorScheduler serialExecutor = PageSliderController.serialExecutor;
                Objects.requireNonNull(pageSliderController);
                ZipFile zipFile = null;
                try {
                    ArrayList arrayList = new ArrayList();
                    // Candidate order: the small pages dir (flag bit 2048) comes before the pages
                    // dir (flag bit 16), so when both are present and readable the small pages are
                    // used.
                    if ((pageSliderController.document.getFlags() & 2048) != 0) {
                        arrayList.add(pageSliderController.document.getSmallPagesDir());
                    }
                    if ((pageSliderController.document.getFlags() & 16) != 0) {
                        arrayList.add(pageSliderController.document.getPagesDir());
                    }
                    // Opens the first pages archive that can be read.
                    Iterator iterator = arrayList.iterator();
                    // Stops early once the subscriber disposes; a missing or empty file is
                    // skipped, and one that fails to open is logged before the next candidate is
                    // tried.
                    while (!emitter.isDisposed()) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        File file = (File) iterator.next();
                        if (file.exists() && file.length() > 0) {
                            try {
                                zipFile = new ZipFile(file);
                            } catch (Throwable error) {
                                timber.log.Timber.e(error);
                            }
                        }
                        if (zipFile != null) {
                            // Returning here still runs the finally block, which is what delivers
                            // the opened archive.
                            return;
                        }
                    }
                } catch (Throwable error) {
                    timber.log.Timber.e(error);
                } finally {
                    // If the subscriber has disposed, the archive is closed quietly instead of
                    // delivered, so an opened file is not left open; otherwise zipFile is passed
                    // on, null when no candidate opened.
                    io.reactivex.SingleEmitter singleEmitter = emitter;
                    if (singleEmitter.isDisposed()) {
                        FileUtils.closeQuietly(zipFile);
                    } else {
                        singleEmitter.onSuccess(zipFile);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSelected(int position) {
        // Ignores position and kind: closes the fragment's action window, then tells its internal
        // listener the window was dismissed.
        HomeFeedFragment fragment = (HomeFeedFragment) target;
        int defaultValue = HomeFeedFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getActionWindow().dismiss();
        fragment.getInternalListener().onDismiss();
    }
}
