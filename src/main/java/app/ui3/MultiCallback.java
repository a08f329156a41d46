package app.ui3;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import app.content.AccountApi;
import api.SettingsApi;
import app.di2.AppContainer;
import articles.ArticlePage;
import app.auth.register.AuthorizationPresenter;
import app.billing.BillingManager;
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
import feed.DismissClickListener;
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

/**
 * One class implementing many callbacks. Each method casts owner to a different type, so an
 * instance works only for the callback matching its owner. Other callbacks throw
 * ClassCastException.
 */
public final class MultiCallback implements u0.t, AuthorizationPresenter.AuthorizationCallback, LinkHandler.LinkListener, at.a_2, z5.c0_2.c_2, io.reactivex.functions.BiConsumer, OverScrollHelper.StateListener, TagsPanel.Listener {
    public final Object owner;

    @Override
    public void onResult(boolean success, Service service) {
        // After authorization, either starts the start-up loading for the active service or drops
        // a mismatched primary service and asks for sign-in again.
        Main main = (Main) owner;
        int resultCanceled = Main.RESULT_CANCELED;
        Intrinsics.checkNotNullParameter(main, "this$0");

        f.l_2 dialog = main.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ServiceManager svcMan = main.getServiceManager();
        Service primaryService = svcMan.getPrimaryService();

        // generalInfo is late-initialized. Reaching here before it is set throws
        // UninitializedPropertyAccessException.
        AccountInfo info = main.generalInfo;

        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("generalInfo");
            throw null;
        }

        String activeServiceName = info.activeServiceName;

        // Loading proceeds when there is no primary service or its name equals activeServiceName.
        // Any other primary service goes to the else branch.
        if (primaryService == null || Intrinsics.areEqual(primaryService.getName(), activeServiceName)) {
            CatalogManager catalog = CatalogLoader.getCatalog(primaryService, false);
            ArrayList list = new ArrayList<>();

            boolean libraryLoaded = main.getUserSettings().isLibraryLoaded();
            boolean skipCatalogWait = main.getAppConfiguration().startup.skipCatalogWait;
            // && binds before ||, so this reads (!libraryLoaded && !skipCatalogWait) ||
            // alwaysWait. Example: library loaded, skip off, alwaysWait on gives true.
            boolean waitForCatalog = !libraryLoaded && !skipCatalogWait || main.getAppConfiguration().catalog.alwaysWait;

            if (waitForCatalog) {
                // Waits for the next CatalogItems bus event only when a catalog exists and is
                // outdated or flagged. Otherwise initial navigation runs now. When waitForCatalog
                // is false, neither happens.
                if (catalog != null && (catalog.isOutdated() || catalog.needsRefresh)) {
                    ro.i catalogEvents = EventBus.INSTANCE.listen(CatalogItems.class);
                    ap.h_2 firstElement = new ap.h_2<>(catalogEvents, null);
                    zo.k_2 catalogCompletable = new zo.k_2<>(firstElement);
                    list.add(new zo.n_2(catalogCompletable));
                } else {
                    main.ensureInitialNavigation();
                }
            }

            l1:
            if (primaryService != null) {
                // User info and account are loaded unless the service has a nonzero userId and
                // already holds a profile. In that case break l1 skips both.
                if (primaryService.userId != 0L) {
                    UserInfo userInfo = primaryService.userInfo;
                    if ((userInfo != null ? userInfo.profile : null) != null) {
                        break l1;
                    }
                }
                UserInfoLoader loader = new UserInfoLoader(main, primaryService, 0);
                zo.g_2 fromCallable = new zo.g_2(loader);
                ro.b_2 loadUserInfo = fromCallable.w(io.reactivex.schedulers.Schedulers.io());
                list.add(new zo.n_2(loadUserInfo));
                ro.b_2 loadAccount = ro.b_2.n(AccountApi.fetchAccount(primaryService).F());
                list.add(new zo.n_2(loadAccount));
            }
            // Settings are added on every path through this branch, whatever the primary service
            // and user state.
            ro.b_2 loadSettings = ro.b_2.n(SettingsApi.fetchSettings(primaryService).F());

            list.add(new zo.n_2(loadSettings));

            UserDataSync userDataSync = AppContainer.getInstance().userDataSync;

            ro.u_2 userData;
            // With user data disabled, no fetch is made. Without a primary service, an error
            // carrying "No primary service" is used instead.
            if (!userDataSync.configuration.userData.enabled) {
                userData = ro.u_2.s(kotlin.collections.CollectionsKt.emptyList());
            } else {
                Service syncService = userDataSync.serviceManager.getPrimaryService();
                if (syncService == null) {
                    RuntimeException error = new RuntimeException("No primary service");
                    userData = ro.u_2.n(error);
                } else {
                    UserDataFetch fetch = new UserDataFetch(syncService, userDataSync);
                    ep.n_2 fetchSingle = new ep.n_2<>(fetch);
                    UserDataHandler handler = new UserDataHandler(userDataSync, 0);
                    ro.u_2 handled = new ep.j_2<>(fetchSingle, handler);
                    io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
                    userData = handled.u(scheduler).E(scheduler);
                }
            }

            zo.k_2 userDataCompletable = new zo.k_2<>(userData);
            list.add(new zo.n_2(userDataCompletable));

            LibraryCatalogLoader catalogLoader = new LibraryCatalogLoader(main);
            zo.h_2 fromAction = new zo.h_2(catalogLoader);

            list.add(new zo.n_2(fromAction));

            // Forced fragment handling reads the intent before the article_id check reads the same
            // intent.
            main.handleForceOpenFragment(main.getIntent());

            Uri data = main.getIntent().getData();

            if (data != null) {
                String queryParameter = data.getQueryParameter("article_id");
                if (queryParameter != null) {
                    list.add(main.loadArticleItems(queryParameter));
                    // The intent is cleared once article_id is taken, so a later pass does not
                    // load the article again.
                    main.setIntent(null);
                }
            }

            to.a_2 disposables = main.disposables;
            // All collected tasks are combined into one. ViewModelRefreshTask observes the result,
            // and the subscription is kept in main.disposables.
            ro.b_2 merged = new zo.b_2(list).p(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ro.b_2 completable = new zo.n_2(merged);
            ViewModelRefreshTask refreshTask = new ViewModelRefreshTask(main);
            yo.f_2 observer = new yo.f_2(refreshTask);
            completable.a(observer);
            disposables.a(observer);
        } else {
            main.getServiceManager().removeService(primaryService.getName(), false);

            // The sign-in dialog is shown only for non-device accounts. The authorization dialog
            // is shown in both cases.
            if (!primaryService.isDeviceAccount()) {
                main.showSignInDialog();
            }

            main.showAuthorizationDialog();
        }
    }

    /**
     * Asks for confirmation before leaving the app for an external link. No only dismisses, and
     * Yes opens the link through OpenLinkClickListener.
     */
    @Override
    public void onLinkClicked(String str) {
        FeedAdapter.TextHolder holder = (FeedAdapter.TextHolder) owner;
        int layoutId = FeedAdapter.TextHolder.LAYOUT_ID;
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(holder.itemView.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.j(R.string.app_name);
        String string = holder.itemView.getContext().getString(R.string.navigate_external_link, str);

        builder.a.f = string;
        builder.d(R.string.btn_no, DismissClickListener.INSTANCE);
        builder.g(R.string.btn_yes, new OpenLinkClickListener(holder, str));
        builder.l();
    }

    /**
     * Purchases are restored only for the two listed codes. Every other response code is ignored.
     */
    public void c(r3.f_2 billingResult) {
        BillingManager billingManager = (BillingManager) this.owner;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.a;
        // 0 is BillingResponseCode.OK, 7 is ITEM_ALREADY_OWNED
        if (responseCode == 0 || responseCode == 7) {
            PurchaseRestoreCallable callable = new PurchaseRestoreCallable(billingManager);
            new dp.c_2<>(callable).r(io.reactivex.schedulers.Schedulers.io()).o(new ResultConsumer(billingManager, 3));
        }
    }

    /**
     * loading is cleared first on every path. A null response finishes loading. Otherwise the
     * issues are stored, and a "result" param equal to "0" shows the result, while any other value
     * or a missing key finishes loading.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        PaymentViewModel viewModel = (PaymentViewModel) owner;
        GetIssuesResponse response = (GetIssuesResponse) obj;
        Throwable error = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");

        viewModel.loading.emit(Boolean.FALSE);
        if (response == null) {
            viewModel.finishLoading(true);
        } else {
            viewModel.getIssuesHolder().setIssues(response.issues);
            viewModel.getIssuesHolder().totalCount = response.totalCount;
            viewModel.getIssuesHolder().setFilters(response.filters);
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
        ArticlePage.Companion companion = ArticlePage.Companion;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onSectionSelected(new HomeFeedSection(tag));
    }

    /**
     * State 4 goes to the details listener's onTopOverScroll and state 5 to the details view's
     * onBottomOverScroll. Other states are ignored. A scroll listener of another type throws
     * ClassCastException.
     */
    @Override
    public void onStateChanged(int state) {
        ParallaxOverScrollView scrollView = (ParallaxOverScrollView) owner;
        int noState = ParallaxOverScrollView.NO_STATE;
        Objects.requireNonNull(scrollView);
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
    public u0.p0_2 g(View view, u0.p0_2 insets) {
        AuthorizationFormBinding binding = (AuthorizationFormBinding) owner;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(binding, "$this_initViews");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");

        // type 8 is the keyboard (ime), type 1 the status bars
        int bottom = insets.d(8).d;

        int top = insets.d(1).b;

        // Left and right padding stay 0. The insets are returned unchanged, so the rest of the
        // view tree still receives them.
        binding.container.setPadding(0, top, 0, bottom);
        return insets;
    }

    public MultiCallback(Object obj) {
        this.owner = obj;
    }

    /**
     * Returns the database that owner opens for writing.
     */
    @Override
    public Object h() {
        z5.j0_2 schemaManager = (z5.j0_2) owner;
        SQLiteDatabase db = schemaManager.getWritableDatabase();

        return db;
    }
}
