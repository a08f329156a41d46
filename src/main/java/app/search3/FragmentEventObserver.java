/*
 * One LiveData observer serves three screens, with kind choosing the branch: 0 builds or rebinds a
 * collection fragment's article grid when its load succeeds, 1 turns a purchase fragment's events
 * into messages, sign-in screens, navigation, purchases and dialogs, and any other value refreshes
 * a search results fragment's suggestions. Each branch casts fragment and the emitted value to the
 * types it expects, so the kind given to the constructor must match the fragment passed with it.
 * Only branch 0 keeps state in this object: the toolbar scroll listener it last attached, so that
 * a later emission can replace it rather than add another.
 */
package app.search3;

import feed.FeedAdapter;
import app.callbacks3.BaseActivity;
import app.core.Resource;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.dialogs.AlertDialogs;
import app.feed.decor.ColumnItemDecoration;
import app.binding.ThumbnailBinder;
import app.home2.SearchViewModel2;
import app.homefeed.ArticleTtsProcessor;
import app.homefeed.CollectionFeed;
import app.seltanix.scroll.PageSizeChooser;
import app.openflow.PurchaseFlow;
import ui.transitions.FragmentFactory;
import app.premium.PurchaseEvent;
import app.publications.search.SearchSuggestionsUpdater;
import app.purchase.PurchaseCallback;
import app.purchase.PurchaseFragment;
import app.purchase.ReloadAndInvoke;
import app.purchase.ResetStateAction;
import app.purchase.ServiceInvoker;
import app.search.SearchResultsFragment;
import services.ServiceLocator;
import app.util.CoroutineUtils;
import app.util.ServiceDialogs;
import app.util.ViewBindingKt;
import androidx.core.view.ViewKt;
import catalog.SearchSuggestion;
import feed.model.CollectionViewModel;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

public final class FragmentEventObserver implements Observer {
    /**
     * 0, 1 or any other value; picks the branch in onChanged and so fixes which fragment type must
     * be passed in.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Remembers the listener that branch 0 added, so the next success can remove it first; it
     * belongs to this observer instance only.
     */
    private RecyclerView.OnScrollListener toolbarScrollListener;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CollectionFragment this$0 = (CollectionFragment) this.fragment;
                Resource result = (Resource) obj;
                CollectionFragment.Companion companion = CollectionFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null resource or a fragment without a view is ignored, so emissions after the
                // view is gone touch nothing.
                if (result == null) {
                    return;
                }
                View it = this$0.getView();
                if (it == null) {
                    return;
                }
                // Loading and error states are shown in the status view; only a success goes on to
                // set up the list.
                CoroutineUtils.bindLoadingStatus(result, this$0.loadingStatusView, null);
                if (!(result instanceof Resource.SuccessState)) {
                    return;
                }
                // The success payload is treated as a String and handed to the new CollectionFeed.
                String source = (String) ((Resource.SuccessState) result).data;
                RecyclerView recyclerView = this$0.recyclerView;
                if (recyclerView == null) {
                    return;
                }
                Context context = it.getContext();
                // The feed and adapter are built only on the first success; later successes reuse
                // them and only redo the layout below, so a later payload does not replace the
                // feed.
                if (this$0.adapter == null) {
                    Service local = ServiceLocator.getCurrentService();
                    CollectionViewModel collectionViewModel = this$0.viewModel;
                    if (collectionViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Assigns the fragment's source field and the local at once; the feed uses the
                    // current service and the view model's collection, so viewModel must be set by
                    // now or this throws.
                    CollectionFeed feed = this$0.source = new CollectionFeed(local, source, collectionViewModel.collection);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                    feed.addArticleListener(new ArticleTtsProcessor(context));
                    boolean z = this$0.isTablet;
                    CollectionFeed collectionFeed = this$0.source;
                    this$0.adapter = new CollectionFragment.CollectionAdapter(z, context, this$0, collectionFeed);
                }
                TypedValue typedValue = new TypedValue();
                // The integer resource is read into a TypedValue with references resolved; its
                // data serves below both as the grid's span count and, on tablets, as the
                // decoration's argument.
                context.getResources().getValue(R.integer.rss_column_count, typedValue, true);
                // Example: with a resource value of 3, a tablet passes 3 to ColumnItemDecoration
                // and a phone passes 1, while the grid gets 3 spans on both.
                int spacing = this$0.isTablet ? typedValue.data : 1;
                ViewBindingKt.removeItemDecorations(recyclerView);
                recyclerView.addItemDecoration(new ColumnItemDecoration(spacing));
                Toolbar toolbar = this$0.toolbar;
                // The listener from a previous success is detached before a new one is attached,
                // so this observer leaves at most one toolbar listener on the list.
                if (this.toolbarScrollListener != null) {
                    recyclerView.removeOnScrollListener(this.toolbarScrollListener);
                    this.toolbarScrollListener = null;
                }
                if (toolbar != null) {
                    CollectionFragment.ToolbarScrollListener scrollListener = new CollectionFragment.ToolbarScrollListener(toolbar);
                    this.toolbarScrollListener = scrollListener;
                    recyclerView.addOnScrollListener(scrollListener);
                }
                // A new layout manager is created on every success, with its span count taken from
                // the same resource whatever the device.
                GridLayoutManager layoutManager = new GridLayoutManager(context, typedValue.data);
                CollectionFragment.CollectionAdapter collectionAdapter = this$0.adapter;
                if (collectionAdapter != null) {
                    layoutManager.setSpanSizeLookup(ThumbnailBinder.createSpanSizeLookup(this$0.isTablet, collectionAdapter, typedValue.data));
                }
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(this$0.adapter);
                FeedAdapter feedAdapter = this$0.adapter;
                if (feedAdapter != null) {
                    Context context2 = it.getContext();
                    // A new PageSizeChooser is attached on every success, replacing the one set
                    // before.
                    feedAdapter.pageSizeChooser = new PageSizeChooser(context2, 0, 0);
                }
                return;
            case 1:
                PurchaseFragment this$02 = (PurchaseFragment) this.fragment;
                PurchaseEvent event = (PurchaseEvent) obj;
                PurchaseFragment.Companion companion2 = PurchaseFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Events are matched by type in this order; each branch returns, and event types
                // not listed here are ignored.
                if (event instanceof PurchaseEvent.ShowMessage) {
                    this$02.showMessage(((PurchaseEvent.ShowMessage) event).message, null);
                    return;
                }
                PurchaseFlow pageViewer = null;
                if (event instanceof PurchaseEvent.ShowDialog) {
                    PurchaseEvent.ShowDialog event2 = (PurchaseEvent.ShowDialog) event;
                    this$02.getDialogRouter();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event2, "<this>");
                    return;
                }
                if (event instanceof PurchaseEvent.Authorize) {
                    PurchaseEvent.Authorize event3 = (PurchaseEvent.Authorize) event;
                    PurchaseEvent.ScreenKind action = event3.action;
                    // Registration and authorization open their screens through the preference
                    // manager with the event's arguments and request code; any action other than
                    // the three listed does nothing.
                    switch (action) {
                        case RegisterAccount:
                            AppContainer.getInstance().getPreferenceManager().openRegistration(this$02.getDialogRouter(), event3.arguments, event3.requestCode);
                            return;
                        case AuthorizeAccount:
                            AppContainer.getInstance().getPreferenceManager().openAuthorization(this$02.getDialogRouter(), event3.arguments, event3.requestCode);
                            return;
                        case Confirmation:
                            FragmentFactory k = AppContainer.getInstance().getPreferenceManager();
                            RouterFragment router2 = this$02.getDialogRouter();
                            Bundle bundle = event3.arguments;
                            int i3 = event3.requestCode;
                            // -1 means no result is requested; otherwise the code goes into the
                            // arguments under requestForResult. Example: code 7 with null
                            // arguments yields a new Bundle holding requestForResult = 7, while -1
                            // passes the arguments through unchanged, even when null.
                            if (i3 != -1) {
                                if (bundle == null) {
                                    bundle = new Bundle();
                                }
                                bundle.putInt("requestForResult", i3);
                            }
                            DialogFragment k2 = k.authorizationScreens.createAuthorizationFragment(bundle);
                            boolean isTablet = DeviceUtils.isTablet();
                            // Tablets show the screen as a dialog in the router's child fragment
                            // manager under the tag AuthorizationFragment; phones push it through
                            // the router; with no router nothing is shown.
                            if (isTablet) {
                                if (router2 != null) {
                                    FragmentManager it2 = router2.getChildFragmentManager();
                                    if (it2 == null) {
                                        return;
                                    }
                                    k2.show(it2, "AuthorizationFragment");
                                    return;
                                }
                                return;
                            } else if (router2 != null) {
                                RouterFragment.showFragment(router2, k2, null, null, 6, null);
                                return;
                            } else {
                                return;
                            }
                        default:
                            return;
                    }
                }
                // Navigation needs the hosting activity as a BaseActivity; without one the event
                // is dropped.
                if (event instanceof PurchaseEvent.OpenPublicationDetails) {
                    BaseActivity it3 = this$02.getActivityAsBase();
                    if (it3 == null) {
                        return;
                    }
                    ThumbnailBinder.openPublicationDetails((PurchaseEvent.OpenPublicationDetails) event, it3);
                    return;
                }
                if (event instanceof PurchaseEvent.OpenIssue) {
                    BaseActivity it4 = this$02.getActivityAsBase();
                    if (it4 == null) {
                        return;
                    }
                    ThumbnailBinder.openIssue((PurchaseEvent.OpenIssue) event, it4);
                    return;
                }
                if (event instanceof PurchaseEvent.StartPurchase) {
                    PurchaseEvent.StartPurchase event4 = (PurchaseEvent.StartPurchase) event;
                    BaseActivity it5 = this$02.getActivityAsBase();
                    if (it5 != null) {
                        // The purchase flow is created once per fragment and then reused; each
                        // StartPurchase replaces its pendingDismiss with a callback for the
                        // current event before the purchase starts.
                        if (this$02.purchaseFlow == null) {
                            this$02.purchaseFlow = AppContainer.getInstance().createPageViewer(it5);
                        }
                        PurchaseFlow it6 = this$02.purchaseFlow;
                        if (it6 != null) {
                            it6.pendingDismiss = new PurchaseCallback(event4, this$02);
                            pageViewer = it6;
                        }
                        if (pageViewer != null) {
                            ThumbnailBinder.startPurchase(event4, pageViewer);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (event instanceof PurchaseEvent.SelectService) {
                    PurchaseEvent.SelectService event5 = (PurchaseEvent.SelectService) event;
                    // Dialogs are shown only while the fragment is not finishing; requireActivity
                    // throws if the fragment has no activity.
                    if (!this$02.isFinishing()) {
                        FragmentActivity requireActivity = this$02.requireActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        ServiceDialogs.showServiceDialog(requireActivity, event5.service, new ServiceInvoker(event5));
                        return;
                    }
                    return;
                }
                if (event instanceof PurchaseEvent.ConfirmReload) {
                    PurchaseEvent.ConfirmReload event6 = (PurchaseEvent.ConfirmReload) event;
                    if (!this$02.isFinishing()) {
                        FragmentActivity requireActivity2 = this$02.requireActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                        // ReloadAndInvoke gets the fragment and the event, ResetStateAction only
                        // the fragment; both are handed to the confirmation dialog as its two
                        // actions.
                        AlertDialogs.showConfirmation(requireActivity2, new ReloadAndInvoke(this$02, event6), new ResetStateAction(this$02));
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchResultsFragment this$03 = (SearchResultsFragment) this.fragment;
                // The emitted value is not used: this branch reads the view model's current
                // suggestions, so any emission it observes just redraws the latest suggestions.
                Resource resource = (Resource) obj;
                int i4 = SearchResultsFragment.DEFAULT_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
                View it7 = this$03.getView();
                SearchViewModel2 searchViewModel2 = this$03.viewModel;
                // viewModel must be set before any emission reaches here, or this throws even when
                // the fragment has no view.
                if (searchViewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Resource<List<SearchSuggestion>> results = searchViewModel2.suggestions.getValue();
                if (it7 == null) {
                    return;
                }
                if (results == null) {
                    return;
                }
                // The status view is looked up by id on each emission and shows the loading and
                // error states of the suggestions.
                CoroutineUtils.bindLoadingStatus(results, (LoadingStatusView) it7.findViewById(R.id.search_loading_status_view), null);
                List<SearchSuggestion> data = results.getData();
                if (data == null) {
                    return;
                }
                SearchSuggestionsView searchSuggestionsView = this$03.suggestionsView;
                if (searchSuggestionsView == null) {
                    return;
                }
                // doOnLayout runs the update at once if the view is already laid out, and
                // otherwise after its next layout, so the suggestions view has its size when it is
                // filled.
                ViewKt.doOnLayout(searchSuggestionsView, new SearchSuggestionsUpdater(searchSuggestionsView, data));
                return;
        }
    }

    public FragmentEventObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
