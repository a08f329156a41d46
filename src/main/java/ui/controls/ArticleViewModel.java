package ui.controls;

import androidx.lifecycle.ViewModel;

import feed.FeedAdapter;
import app.articledetails.ArticleNavigator;
import app.autotranslate.AutoTranslateStateMonitor;
import config.AppConfiguration;
import app.di2.AppContainer;
import app.feed2.ArticleListener;
import app.listeners.OnCommentListener;
import app.issue.Article;
import loaders.ArticleLoader;
import app.article.presenter.ArticlePresenter;
import app.seltanix.scroll.PageSizeChooser;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds article view state for a flow router fragment. Only the layout chooser, configuration and
 * translation monitor are set at construction, and the other fields may be null.
 */
public final class ArticleViewModel extends ViewModel {
    public final PageSizeChooser articlePreviewLayoutManager;
    public final AppConfiguration appConfiguration;
    public final AutoTranslateStateMonitor translationController;
    public ArticleNavigator subscription;
    public ArticlePresenter presenter;
    public ArticleListener listener;
    /** The flow screen's own listener (FlowRouterFragment.setArticleListener): comments, loading, collections. */
    public OnCommentListener articleListener;
    public Article currentArticle;
    public FeedAdapter pagerState;
    public com.evsanor.pressreader.android.flow.base.FlowArticleNavigator navigator;
    /** The opened issue's PDF controller, its smart flow's tracker and data source (NewspaperView.configureSmartFlow). */
    public ArticleLoader controller;
    public flowtracking.FlowTracker tracker = new flowtracking.FlowTracker(new app.analytics2.ReadingEventTracker("Articles", 1));
    public smartflow.SmartFlowDataSource dataSource;

    public ArticleViewModel(PageSizeChooser articlePreviewLayoutManager, AppConfiguration appConfiguration) {
        super();
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.articlePreviewLayoutManager = articlePreviewLayoutManager;
        this.appConfiguration = appConfiguration;
        // The translation monitor comes from the app container rather than a constructor argument,
        // and it must be non-null.
        AutoTranslateStateMonitor monitor = AppContainer.getInstance().translationController;
        Intrinsics.checkNotNullExpressionValue(monitor, "getInstance().translationController");
        this.translationController = monitor;
        // The flow's cells report to the router through this one (flowlisteners.InternalFlowListener).
        this.listener = new flowlisteners.InternalFlowListener(this);
    }

    /** The flow screens' names of the article loader, the listener and the preview layout chooser. */
    public final ArticleLoader getDataState() {
        return navigator;
    }

    public final ArticleListener getInternalListener() {
        return listener;
    }

    public final PageSizeChooser getPreviewLayoutManager() {
        return articlePreviewLayoutManager;
    }

    public final AppConfiguration getConfig() {
        return appConfiguration;
    }

    @Override
    public final void onCleared() {
        // Only the subscription is released when the model is cleared, and only if one was set.
        ArticleNavigator subscription = this.subscription;
        if (subscription != null) {
            subscription.release();
        }
    }

    /** The flow router's listener of the flow screens' requests (FlowRouterFragment sets it). */
    public flow.FlowListener flowListener;

    /** The flow toolbar's back button: the router collapses the flow (goes back, or leaves it). */
    public final void onActionClicked() {
        if (flowListener != null) {
            flowListener.onCollapseArticle();
        }
    }

    /** What holds the article list on screen: the flow's feed adapter. */
    public final FeedAdapter getArticleListProvider() {
        return pagerState;
    }

    /** The flow's loader that article screens opened from the flow are given. */
    public final ArticleLoader getSource() {
        return navigator;
    }
}
