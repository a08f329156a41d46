/*
 * Drives an article details screen. It holds lazy providers for the details view, the tool block
 * and the page preview, any of which may return null, and it keeps the current article together
 * with the service that article belongs to. bindArticle is the entry point: it sets the article,
 * then binds the tools, the details view and the preview in that order. Later user actions arrive
 * through the ArticleDetailsView.Listener callbacks, ArticleToolsListener and ArticleViewBridge,
 * and are forwarded to an ArticleNavigator or to dialogs. release is the teardown counterpart and
 * detaches the view listener and the navigator.
 */
package app.articledetails;

import android.content.Context;
import android.view.View;

import app.callbacks3.BaseActivity;
import app.di2.AppContainer;
import app.dialogs.LanguageDialog;
import collections.CollectionDialog;
import app.homefeed.CollectionFeed2;
import app.homefeed.BaseFeed;
import app.issue.Article;
import app.issue.Issue;
import app.issue.IssuePage;
import app.openflow.OpenNewspaperHelper;
import app.openflow.PurchaseFlow;
import services.ServiceLocator;
import app.logging.ErrorLogger;
import app.translation.TranslationLanguages;
import app.ui4.BaseFragment3;
import app.util.CommonHelpers;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import java.util.Locale;
import java.util.Objects;

import ui.transitions.FragmentFactory;

public abstract class ArticleDetailsPresenter implements ArticleDetailsView.Listener {
    public final BaseFragment3 fragment;
    /**
     * Providers are invoked on every use rather than cached, so each method sees the current view
     * or null.
     */
    public final kotlin.jvm.functions.Function0<ArticleDetailsView> viewProvider;
    public final kotlin.jvm.functions.Function0<ArticleToolsBlock> toolsBlockProvider;
    /**
     * When this is a CollectionFeed2, its source issue is handed to the navigator.
     * ArticleViewBridge reports it as the cached object when it is non-null.
     */
    public final BaseFeed dataSource;
    public final kotlin.jvm.functions.Function0<AnimatedPagePreview> previewProvider;
    public Article currentArticle;
    /**
     * Starts as the locator's current service and is replaced by setCurrentArticle with the
     * service found for the article's issue record.
     */
    public Service service;
    /**
     * Not final, and every use checks it for null first.
     */
    public ArticleNavigator helper;

    public ArticleDetailsPresenter(BaseFragment3 fragment,
                                   kotlin.jvm.functions.Function0<? extends ArticleDetailsView> viewProvider,
                                   kotlin.jvm.functions.Function0<? extends ArticleToolsBlock> toolsBlockProvider,
                                   BaseFeed dataContext,
                                   kotlin.jvm.functions.Function0<? extends AnimatedPagePreview> previewProvider
    ) {
        super();

        this.fragment = fragment;

        this.viewProvider = (kotlin.jvm.functions.Function0<ArticleDetailsView>) viewProvider;
        this.toolsBlockProvider = (kotlin.jvm.functions.Function0<ArticleToolsBlock>) toolsBlockProvider;
        this.dataSource = dataContext;
        this.previewProvider = (kotlin.jvm.functions.Function0<AnimatedPagePreview>) previewProvider;
        this.service = ServiceLocator.getCurrentService();
        // The navigator receives the current service and a bridge back to this presenter, so its
        // callbacks reach showNewspaperInfo and showTranslationDialog.
        ArticleNavigator articleDetailsNavigator = new ArticleNavigator(this.fragment.getActivity());
        articleDetailsNavigator.service = ServiceLocator.getCurrentService();
        articleDetailsNavigator.listener = new ArticleViewBridge(this);
        if (dataContext instanceof CollectionFeed2) {
            articleDetailsNavigator.issue = ((CollectionFeed2) dataContext).source.getIssue();
        }
        this.helper = articleDetailsNavigator;
    }

    public final Article getCurrentArticle() {
        return this.currentArticle;
    }

    public final void setCurrentArticle(Article article) {
        this.currentArticle = article;
        // If the article has no issue or the issue has no record, findService receives null.
        // Whatever it returns becomes the service used by bindArticle and the tool actions.
        this.service = AppContainer.getInstance().getDataStorage().findService(article.paper != null && article.paper.getIssueRecord() != null ? article.paper.getIssueRecord().getServiceName() : (String) null);
    }

    /**
     * Shows the page preview when the article has an issue and a service is given, using the
     * issue's layout for the article's page number. An article without a page layout leaves the
     * preview as it was. A missing issue or service clears the preview, and a missing preview view
     * does nothing.
     */
    public final void updatePreview(final Article issueArticle, Service service) {
        final AnimatedPagePreview previewView = this.previewProvider.invoke();
        if (previewView != null) {
            Issue issue = issueArticle.paper;
            if (issue != null && service != null) {
                if (previewView.getVisibility() != 0) {
                }
                IssuePage p = issueArticle.pageLayout;
                if (p != null) {
                    previewView.showPreview(issueArticle, issue.getLayout(service, p.number), false, false);
                }
            } else {
                previewView.clear();
            }
        }
    }

    public final void release() {
        // Runs before the view checks, so it happens even when no view remains.
        OpenNewspaperHelper.dispose();

        ArticleDetailsView articleView = this.viewProvider.invoke();
        if (articleView != null) {
            // Clearing the listener stops the view from calling back into this presenter.
            articleView.setListener(null);
        }

        ArticleNavigator helper = this.helper;
        if (helper != null) {
            helper.release();
        }

    }

    /**
     * setCurrentArticle must run first because the tools block, the view and the preview all read
     * the article and the service it sets.
     */
    public final void bindArticle(Article article) {
        this.setCurrentArticle(article);

        final ArticleToolsBlock articleTools = this.toolsBlockProvider.invoke();
        if (articleTools != null) {
            articleTools.bind(this.getCurrentArticle(), true, new ArticleToolsListener(this));
        }
        final ArticleDetailsView view = this.viewProvider.invoke();

        if (view != null) {
            view.setListener(this);
            // Passing the view's own getMode keeps the current display mode across rebinding. The
            // other optional arguments are null.
            view.setArticle(this.getCurrentArticle(), this.service, null, null, view.getMode(), null);
        }
        this.updatePreview(this.getCurrentArticle(), this.service);

    }

    public final void showArticleActions(Article article) {
        // The service here comes from the locator, not from the current article's service field.
        Service service = ServiceLocator.getCurrentService();
        // Restricted services either show the collection dialog or add the article to read later,
        // depending on the configuration flag; any other service opens a screen through the
        // preference manager.
        if (service != null && CommonHelpers.isServiceRestricted(service)) {
            if (AppContainer.getInstance().getAppConfiguration().settings.restrictionsEnabled) {
                final ArticleDetailsView view = this.viewProvider.invoke();
                // With no live view, the dialog is created with a null context.
                CollectionDialog eventFragment = new CollectionDialog(view != null ? view.getContext() : null, service, null, article.ids, article);
                eventFragment.show();

            } else {
                // The read-later Completable is observed on the main thread. ReportAction is
                // handed to addToReadLater, ArticleActionHandler kind 0 fills the observer's error
                // slot, and ErrorLogger.INSTANCE fills its completion slot.
                io.reactivex.Completable observable = CommonHelpers.addToReadLater(service, article, new ReportAction(article)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                ErrorLogger onComplete = ErrorLogger.INSTANCE;
                ArticleActionHandler handler = new ArticleActionHandler(article, this, 0);
                observable.subscribe(new io.reactivex.internal.observers.CallbackCompletableObserver(handler, onComplete));
            }
        } else {
            ArticleDetailsView view3 = this.viewProvider.invoke();
            if (view3 != null) {
                FragmentFactory.showScreen$default(AppContainer.getInstance().getPreferenceManager(), view3.getContext(), false, false, null, 14, null);
            }

        }
    }

    /**
     * Opens the article's issue at its page. NewspaperInfo is built from the issue's year and date
     * plus the article path and page number; for example, page layout number 5 gives pageNumber 5,
     * and a missing layout gives 0. A null article or a null issue does nothing.
     */
    public final void showNewspaperInfo(Article article) {
        if (article != null) {
            Issue issue = article.paper;
            if (issue != null) {
                final NewspaperInfo newspaperInfo = NewspaperInfo.create(issue.getYear(), issue.getDate());
                newspaperInfo.path = article.path;
                IssuePage p = article.pageLayout;
                newspaperInfo.pageNumber = p != null ? p.number : 0;
                BaseActivity activity = this.fragment.getActivityAsBase();
                final PurchaseFlow.OpenOptions options = new PurchaseFlow.OpenOptions(newspaperInfo);
                options.flagOne = true;
                options.flagEight = true;
                options.flagTwo = true;
                OpenNewspaperHelper.fetchAndOpen(activity, options, null);
            }
        }
    }

    /**
     * Shows the language picker for an article whose language is known. If the view already shows
     * a translation into another language, an entry for the original is prepared. For "fr" that
     * entry is Locale("fr")'s display name followed by " (" plus the show_original string plus
     * ")". Otherwise the holder stays null.
     */
    public final void showTranslationDialog(Article article) {
        ArticleDetailsView view = this.viewProvider.invoke();

        if (view != null && article != null && article.language != null) {
            Context context;
            context = view.getContext();

            kotlin.jvm.internal.Ref.ObjectRef<TranslationLanguages.Language> holder = new kotlin.jvm.internal.Ref.ObjectRef<>();
            String language = article.language;

            if (view.getTranslatedLanguageIso() != null && !Objects.equals(view.getTranslatedLanguageIso(), language)) {
                String displayName = new Locale(language).getDisplayName();
                String suffix = String.format(" (%s)", new Object[]{context.getString(R.string.show_original)});
                displayName = displayName + suffix;
                holder.element = new TranslationLanguages.Language(language, displayName, new String[0]);
            }

            LanguageDialog dialog = new LanguageDialog(context, holder.element);
            dialog.style = R.style.Theme_Pressreader_Info_Dialog_Alert;
            dialog.article = article;
            dialog.mode = view.getMode();
            Issue issue = article.paper;
            dialog.issueRecord = issue != null ? issue.getIssueRecord() : null;
            // The holder is shared with TranslatedArticleLoader, which builds the original
            // language itself when the holder is still null.
            dialog.listener = new TranslatedArticleLoader(this, article, holder, language, context);
            dialog.show();
        }
    }

    /**
     * Sign-in requests from the view are ignored.
     */
    @Override
    public final void onSignIn() {
    }

    /**
     * Opens comments for the current article. The last argument is true only when a view exists
     * and its mode is TextView; a null view counts as not text mode.
     */
    @Override
    public final void onRetry() {
        ArticleNavigator helper = this.helper;
        if (helper != null) {
            Article article = this.getCurrentArticle();

            final ArticleDetailsView view = this.viewProvider.invoke();
            helper.showComments(article, null, (view != null ? view.getMode() : null) == ViewMode.TextView);

        }
    }

    /**
     * Paywall clicks open the language picker for the current article.
     */
    @Override
    public final void onPaywallClick() {
        showTranslationDialog(getCurrentArticle());
    }

    /**
     * Load-more and close requests both pop the fragment back stack with arguments 0 and null.
     */
    @Override
    public final void onLoadMore() {
        this.fragment.popBackStack(0, null);
    }

    @Override
    public final void onCloseRequested() {
        this.fragment.popBackStack(0, null);
    }

    /**
     * Null articles are ignored. Otherwise comments open for the given article, in the same way as
     * onRetry does for the current one.
     */
    @Override
    public final void onArticleRemoved(Article article) {
        if (article != null) {
            ArticleNavigator helper = this.helper;
            if (helper != null) {

                final ArticleDetailsView view = this.viewProvider.invoke();
                helper.showComments(article, null, (view != null ? view.getMode() : null) == ViewMode.TextView);
            }
        }
    }

    /**
     * Refreshes the preview only when the given article has the same display title as the current
     * one, and uses the data storage's active service rather than this.service. currentArticle is
     * dereferenced directly, so it must already be set.
     */
    @Override
    public final void onArticleShared(Article article) {
        if (Objects.equals(this.getCurrentArticle().getDisplayTitle(), article.getDisplayTitle())) {
            this.updatePreview(article, AppContainer.getInstance().getDataStorage().getActiveService());
        }
    }

    /**
     * Forwards the tap position and anchor to the navigator's openArticle with the final flag
     * false. Nothing happens without a navigator.
     */
    @Override
    public final void onArticleImageClick(Article article, int x, int y, View anchor) {
        final ArticleDetailsView view = this.viewProvider.invoke();
        ArticleNavigator helper = this.helper;
        if (helper != null) {
            helper.openArticle(article, x, y, anchor, false);
        }
    }
}
