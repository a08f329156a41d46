/*
 * Bundles callbacks for several unrelated classes into one type that holds a single owner object.
 * Each callback method casts owner to the type it expects, so an instance only works for the
 * callback that matches the owner it was built with. A mismatch throws ClassCastException. The
 * largest method, onResult, runs the startup sequence after an authorization result: it builds a
 * list of load steps and runs them one after another, each with its errors ignored, and then
 * refreshes the main screen's view models on the main thread.
 */
package app.ui3;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import app.content.AccountApi;
import api.SettingsApi;
import app.di2.AppContainer;
import app.auth.register.AuthorizationPresenter;
import app.billing.BillingService;
import billing.PurchaseRestoreCallable;
import bus.EventBus;
import app.catalog.CatalogLoader;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.model.UserInfo;

import config.AccountInfo;
import events.CatalogItems;
import app.settings2.DismissClickListener;
import feed.FeedAdapter;
import feed.OpenLinkClickListener;
import bindings.AuthorizationFormBinding;
import app.feed2.ArticleListener;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import links.LinkHandler;
import app.issue.Tag;
import overscroll.OverScrollHelper;
import app.premium.PaymentViewModel;
import app.core.ServiceManager;
import app.main.observers.LibraryCatalogLoader;
import startup.UserInfoLoader;
import app.main.observers.ViewModelRefreshTask;
import sync.UserDataFetch;
import sync.UserDataHandler;
import sync.UserDataSync;
import app.ui3.ResultConsumer;

public final class MultiCallback implements androidx.core.view.OnApplyWindowInsetsListener, AuthorizationPresenter.AuthorizationCallback, LinkHandler.LinkListener, io.reactivex.functions.BiConsumer, OverScrollHelper.StateListener, TagsPanel.Listener {
    public final Object owner;

    @Override
    public void onResult(boolean success, Service service) {
        Main main = (Main) owner;
        int resultCanceled = Main.RESULT_CANCELED;
        Intrinsics.checkNotNullParameter(main, "this$0");

        androidx.appcompat.app.AlertDialog dialog = main.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ServiceManager svcMan = main.getServiceManager();
        Service primaryService = svcMan.getPrimaryService();

        // Main's account-info field must be initialized before this callback arrives, or the
        // runtime throws UninitializedPropertyAccessException.
        AccountInfo info = main.connectivityChecker;

        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("generalInfo");
            throw null;
        }

        String activeServiceName = info.activeServiceName;

        // A null primary service also takes this branch; only a present primary service with a
        // different name goes to the removal branch below.
        if (primaryService == null || Intrinsics.areEqual(primaryService.getName(), activeServiceName)) {
            CatalogManager catalog = CatalogLoader.getCatalog(primaryService, false);
            ArrayList list = new ArrayList<>();

            boolean libraryLoaded = main.getUserSettings().isLibraryLoaded();
            boolean skipCatalogWait = main.getAppConfiguration().startup.skipCatalogWait;
            // && binds before ||. Example: library not loaded and skipCatalogWait false gives
            // true. Library loaded and alwaysWait false gives false. alwaysWait true forces true
            // either way.
            boolean waitForCatalog = !libraryLoaded && !skipCatalogWait || main.getAppConfiguration().catalog.alwaysWait;

            if (waitForCatalog) {
                // Waits for the next CatalogItems bus event only when a catalog exists and is
                // outdated or flagged. Otherwise initial navigation runs now. When waitForCatalog
                // is false, neither happens.
                // Listened to before the check: the load may post between the check and the tasks' subscription.
                io.reactivex.Flowable catalogEvents = EventBus.INSTANCE.listen(CatalogItems.class).take(1).replay(1).autoConnect(0);
                if (catalog != null && (catalog.isOutdated() || catalog.needsRefresh)) {
                    io.reactivex.Single firstElement = catalogEvents.firstOrError();
                    io.reactivex.Completable catalogCompletable = io.reactivex.Completable.fromSingle(firstElement);
                    list.add(catalogCompletable.onErrorComplete());
                } else {
                    main.ensureInitialNavigation();
                }
            }

            // The label lets the profile check below skip both loads. User info and account are
            // reloaded unless the service has a nonzero sync time and a user profile.
            l1:
            if (primaryService != null) {
                if (primaryService.syncTime != 0L) {
                    UserInfo userInfo = primaryService.userInfo;
                    if ((userInfo != null ? userInfo.profile : null) != null) {
                        break l1;
                    }
                }
                // User info loads on an IO thread. The account fetch is added as the next step, so
                // it starts only after the user info step finishes.
                UserInfoLoader loader = new UserInfoLoader(main, primaryService, 0);
                io.reactivex.Completable fromCallable = io.reactivex.Completable.fromAction(loader);
                io.reactivex.Completable loadUserInfo = fromCallable.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                list.add(loadUserInfo.onErrorComplete());
                io.reactivex.Completable loadAccount = io.reactivex.Completable.fromObservable(AccountApi.fetchAccount(primaryService).toObservable());
                list.add(loadAccount.onErrorComplete());
            }
            // Settings are fetched on every path, including when primaryService is null.
            io.reactivex.Completable loadSettings = io.reactivex.Completable.fromObservable(SettingsApi.fetchSettings(primaryService).toObservable());

            list.add(loadSettings.onErrorComplete());

            UserDataSync userDataSync = AppContainer.getInstance().getUserDataSync();

            io.reactivex.Single userData;
            // With user data disabled, the step completes at once with an empty list. With no
            // primary service, it fails, but the onErrorComplete below turns that into a
            // completion.
            if (!userDataSync.configuration.userData.enabled) {
                userData = io.reactivex.Single.just(kotlin.collections.CollectionsKt.emptyList());
            } else {
                Service syncService = userDataSync.serviceManager.getPrimaryService();
                if (syncService == null) {
                    RuntimeException error = new RuntimeException("No primary service");
                    userData = io.reactivex.Single.error(error);
                } else {
                    UserDataFetch fetch = new UserDataFetch(syncService, userDataSync);
                    io.reactivex.Single fetchSingle = io.reactivex.Single.fromCallable(fetch);
                    UserDataHandler handler = new UserDataHandler(userDataSync, 0);
                    io.reactivex.Single handled = fetchSingle.doOnSuccess(handler);
                    io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
                    // The fetch and the handler that processes its result both run on an IO
                    // thread.
                    userData = handled.observeOn(scheduler).subscribeOn(scheduler);
                }
            }

            io.reactivex.Completable userDataCompletable = io.reactivex.Completable.fromSingle(userData);
            list.add(userDataCompletable.onErrorComplete());

            LibraryCatalogLoader catalogLoader = new LibraryCatalogLoader(main);
            io.reactivex.Completable fromAction = io.reactivex.Completable.fromCallable(catalogLoader);

            list.add(fromAction.onErrorComplete());

            // Runs before the intent is cleared below, so it still sees the launch intent.
            main.handleForceOpenFragment(main.getIntent());

            Uri data = main.getIntent() != null ? main.getIntent().getData() : null;

            if (data != null) {
                String queryParameter = data.getQueryParameter("article_id");
                // An article_id query parameter adds one more load step. The intent is then
                // cleared, so later reads of the intent here find no data and do not load it
                // again.
                if (queryParameter != null) {
                    list.add(main.loadArticleItems(queryParameter));
                    main.setIntent(null);
                }
            }

            io.reactivex.disposables.CompositeDisposable disposables = main.disposables;
            // concat runs the steps one at a time in list order, and each step had its errors
            // turned into completion. So one failed load does not stop the next, and refreshTask
            // runs once all have finished.
            io.reactivex.Completable merged = io.reactivex.Completable.concat(list).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.Completable completable = merged.onErrorComplete();
            ViewModelRefreshTask refreshTask = new ViewModelRefreshTask(main);
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(refreshTask);
            completable.subscribe(observer);
            // Added to Main's disposables, so disposing them stops any step still pending and the
            // refresh.
            disposables.add(observer);
        } else {
            // The mismatched primary service is removed first. Non-device accounts then get the
            // sign-in dialog, and the authorization dialog is shown in both cases.
            main.getServiceManager().removeService(primaryService.getName(), false);

            if (!primaryService.isDeviceAccount()) {
                main.showSignInDialog();
            }

            main.showAuthorizationDialog();
        }
    }

    @Override
    public void onLinkClicked(String str) {
        FeedAdapter.TextHolder holder = (FeedAdapter.TextHolder) owner;
        int layoutId = FeedAdapter.TextHolder.LAYOUT_ID;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(holder.itemView.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.app_name);
        String string = holder.itemView.getContext().getString(R.string.navigate_external_link, str);

        builder.setMessage(string);
        builder.setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE);
        builder.setPositiveButton(R.string.btn_yes, new OpenLinkClickListener(holder, str));
        builder.show();
    }

    /**
     * Owner must be a BillingService. For either accepted response code, purchases are restored on
     * an IO thread and the results go to ResultConsumer; any other code does nothing.
     */
    public void c(com.android.billingclient.api.BillingResult billingResult) {
        BillingService billingManager = (BillingService) this.owner;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // 0 is BillingResponseCode.OK, 7 is ITEM_ALREADY_OWNED
        if (responseCode == 0 || responseCode == 7) {
            PurchaseRestoreCallable callable = new PurchaseRestoreCallable(billingManager);
            io.reactivex.Observable.create(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new ResultConsumer(billingManager, 3));
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        PaymentViewModel viewModel = (PaymentViewModel) owner;
        GetIssuesResponse response = (GetIssuesResponse) obj;
        Throwable error = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");

        viewModel.loading.setValue(Boolean.FALSE);
        if (response == null) {
            viewModel.finishLoading(true);
        } else {
            viewModel.getIssuesHolder().setIssues(response.issues);
            viewModel.getIssuesHolder().totalCount = response.totalCount;
            viewModel.getIssuesHolder().setFilters(response.filters);
            // Stores the returned issues, total count and filters, then checks the "result" entry
            // in the holder's params. Only the string "0" shows the result; anything else,
            // including a missing entry, finishes loading.
            String authorizationError = viewModel.getIssuesHolder().params.get("result");
            if (Intrinsics.areEqual("0", authorizationError)) {
                viewModel.showResult(null, null, true);
            } else {
                viewModel.finishLoading(true);
            }
        }
    }

    @Override
    public void onTagClicked(Tag tag) {
        ArticleListener listener = (ArticleListener) owner;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onSectionSelected(new HomeFeedSection(tag));
    }

    @Override
    public void onStateChanged(int state) {
        ParallaxOverScrollView scrollView = (ParallaxOverScrollView) owner;
        int noState = ParallaxOverScrollView.NO_STATE;
        Objects.requireNonNull(scrollView);
        // State 4 is forwarded as a top overscroll and state 5 as a bottom overscroll; any other
        // state is ignored. Both casts assume the scroll listener is an
        // ArticleDetailsScrollCallback.
        if (state == 4) {
            ParallaxOverScrollView.ScrollListener scrollListener = scrollView.scrollListener;
            if (scrollListener != null) {
                ArticleDetailsView.ArticleDetailsScrollCallback callback = (ArticleDetailsView.ArticleDetailsScrollCallback) scrollListener;
                ArticleDetailsView detailsView = callback.view;

                ArticleDetailsView.Listener listener = detailsView.listener;
                if (listener != null) {
                    listener.onTopOverScroll();
                }
            }

            return;
        }

        if (state == 5) {
            ParallaxOverScrollView.ScrollListener scrollListener = scrollView.scrollListener;

            if (scrollListener != null) {
                ArticleDetailsView detailsView = ((ArticleDetailsView.ArticleDetailsScrollCallback) scrollListener).view;

                detailsView.onBottomOverScroll();
            }
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        AuthorizationFormBinding binding = (AuthorizationFormBinding) owner;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(binding, "$this_initViews");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");

        // type 8 is the keyboard (ime), type 1 the status bars
        int bottom = insets.getInsets(8).bottom;

        int top = insets.getInsets(1).top;

        // Horizontal padding is set to 0, and the container's old padding is replaced. Bottom
        // padding tracks the keyboard, so the form stays above it.
        binding.container.setPadding(0, top, 0, bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    public MultiCallback(Object obj) {
        this.owner = obj;
    }

    /**
     * Owner must be a SQLiteOpenHelper. Getting a writable database opens it, creating or
     * upgrading it on first use as SQLiteOpenHelper does.
     */
    public Object h() {
        android.database.sqlite.SQLiteOpenHelper schemaManager = (android.database.sqlite.SQLiteOpenHelper) owner;
        SQLiteDatabase db = schemaManager.getWritableDatabase();

        return db;
    }
}
