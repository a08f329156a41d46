/*
 * Builds an article reader (TextViewPresenter), attaches it to a given parent view and routes its
 * events back to a host Listener. openArticle chooses one of three paths: articles without a paper
 * get actions from the service alone; articles of a private issue need content restrictions, read
 * from a cached JSON file or else fetched while a progress dialog shows; all others open directly
 * with locally computed action flags. Every build replaces the shared articleView, and the pending
 * restriction request sits in disposables, so a newer openArticle or release cancels it. The
 * listener must be set before any article or selection opens.
 */
package app.articledetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.content.RestrictionsMapper;
import app.core.StorageUtils;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.Issue;
import app.search4.SearchQuery;

import settings.SettingsHelper;

import catalog.Publication;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import comments.CommentsDialog;

import config.AppConfiguration;

import device.DeviceUtils;

import files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import listeners.CommentsListener;

import logging.Logger2;

import model.PageSet;

import textview.presenter.ActionsConfig;
import textview.presenter.TextViewPresenter;
import textview.presenter.TextViewPresenterBuilder;

import ui.transitions.FragmentFactory;

public final class ArticleNavigator {
    /**
     * Read during every presenter build and by most forwarded events; release sets it to null, so
     * no presenter should be built or driven after that.
     */
    public Listener listener;

    public Context context;
    /**
     * When set, openIssue targets this issue instead of a standalone article, and
     * openArticleDirect allows radio only if it supports radio.
     */
    public app.download.Issue issue;
    /**
     * Must be set whenever issue is set, because openIssue reads its name; openFromSelection uses
     * it too, and a menu's own service replaces it there.
     */
    public Service service;

    /**
     * Holds the most recently built presenter, so release destroys only the last one.
     */
    public TextViewPresenter articleView;

    /**
     * Holds at most one dialog; it is cleared on dismissal so that a later load creates a fresh
     * one.
     */
    public volatile ProgressDialog progressDialog;
    /**
     * clear() in openArticle cancels an older pending load but keeps the container usable;
     * dispose() in release also disposes at once anything added afterwards.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public ArticleNavigator(Context context) {
        this.context = context;
    }

    /**
     * Only the listener, subscriptions and presenter are torn down; a progress dialog still
     * showing is left alone.
     */
    public final void release() {
        listener = null;
        disposables.dispose();

        if (articleView != null) {
            articleView.destroy();
        }
    }

    /**
     * Works with no dialog present; it dismisses only a showing dialog but always drops the
     * reference.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * With no paper or no issue record, the name stays null and the storage's getByNameOrDefault
     * lookup decides which service is returned.
     */
    public final Service getService(Article article) {
        String serviceName = null;
        if (article.paper != null && article.paper.getIssueRecord() != null) {
            serviceName = article.paper.getIssueRecord().getServiceName();
        }

        return AppContainer.getInstance().getDataStorage().getByNameOrDefault(serviceName);
    }

    /**
     * The reading feature must be enabled; free access then grants reading outright, otherwise the
     * stored preference decides. Example: enabled true, freeAccess false, stored false gives
     * false.
     */
    public final boolean isReadingAllowed() {
        AppConfiguration appConfiguration = AppContainer.getInstance().getAppConfiguration();
        if (!appConfiguration.readingConfig.enabled) {
            return false;
        }

        if (appConfiguration.accessConfig.freeAccess) {
            return true;
        }

        return AppContainer.getInstance()
                .preferenceProvider
                .readingPreferences
                .getReadingAllowed();
    }

    /**
     * Builds a presenter wired to the listener and stores it in articleView. Translation in the
     * given actions is kept only if reading is allowed; a null config is handed to the builder as
     * is.
     */
    public final TextViewPresenter createArticleView(final Article article, ActionsConfig defaultActions) {
        if (defaultActions != null) {
            defaultActions.translation &= isReadingAllowed();
        }

        // Forwards presenter events to the listener. Opening an article from inside the reader
        // shows its comments, in text mode when the host's view mode is TextView, and
        // onIssueOpened opens the issue of the article this presenter was built for.
        final SettingsHelper settings = new SettingsHelper() {
            @Override
            public void onArticleOpened(Article item) {
                showComments(item, null, listener.getViewMode() == ViewMode.TextView);
            }

            @Override
            public void onArticleChanged(Article article) {
                listener.onArticleChanged(article);
            }

            @Override
            public void onItemSelected(SearchQuery query) {
                listener.onItemSelected(query);
            }

            @Override
            public void onIssueOpened() {
                ArticleNavigator.this.openIssue(article);
            }

            @Override
            public void onArticleSelected(Article item) {
                listener.onArticleSelected(item);
            }

            @Override
            public void onArticleAction(Article item, View view) {
                listener.onArticleAction(item, view);
            }

            // Status changes are deliberately ignored.
            @Override
            public void onStatusChanged(String status, String articleName) {

            }

            // The loaded-article count is dropped; only the URL reaches the listener.
            @Override
            public void onLinkOpened(String url, int articlesLoaded) {
                listener.onLinkOpened(url);
            }
        };


        // The builder needs the hosting Activity, which is resolved from the context.
        TextViewPresenterBuilder builder = new TextViewPresenterBuilder(FragmentFactory.getActivity(context));
        builder.service = getService(article);
        builder.articleSource = article.paper;
        builder.actionsConfig = defaultActions;
        // Presenter tabs follow the host's view mode at build time.
        builder.tabs = listener.getViewMode();
        builder.listener = settings;

        articleView = builder.build();
        return articleView;
    }

    public final FragmentFactory getNavigator() {
        return AppContainer.getInstance().getPreferenceManager();
    }

    /**
     * With an issue set, the method tracks the open (only if an Activity is found) and targets the
     * issue. A null article then opens at issue.zoomLevel as the page; otherwise the headline and
     * caption are passed as the article id and language. Without an issue, a non-null article
     * opens on its own, preferring the listener's cached issue article. With neither, an empty
     * Bundle is opened.
     */
    public final void openIssue(Article article) {
        Bundle arguments = new Bundle();
        if (issue != null) {
            Activity activity = FragmentFactory.getActivity(context);
            if (activity != null) {
                Publication publication = Publication.fromIssueInfo(issue);
                AppContainer.getInstance().trackerProvider.trackIssueOpened(activity, publication);
            }

            Issue metadata = issue.getMetadata();
            arguments = getNavigator().buildIssueArguments(metadata.getName(), metadata.getYear(), metadata.getDateText(), service.getName(), false);
            if (article == null) {
                arguments.putInt("issue_page", issue.zoomLevel);
            } else {
                arguments.putString("issue_article_id", article.getPreferredHeadline());
                arguments.putString("issue_article_language", article.caption);
            }
        } else if (article != null) {
            Object cachedArticle = listener.getCachedIssueArticle();
            if (cachedArticle != null) {
                arguments = getNavigator().buildArticleArguments(article.getPreferredHeadline(), cachedArticle);
            } else {
                arguments = getNavigator().buildArticleArguments(article.getPreferredHeadline(), article);
            }
        }

        getNavigator().openFragment(FragmentFactory.getContainer(context), arguments, -1);
    }


    public final void openArticle(final Article article, final int sectionNumber, final int showResult, final View parent, boolean visible) {
        // Clearing first means only the newest openArticle call can deliver a result or keep a
        // dialog up.
        disposables.clear();
        dismissProgressDialog();

        // Without a paper, actions come from the service and article alone, and voting is enabled.
        if (article.paper == null) {
            ActionsConfig actions = ActionsConfig.forArticle(getService(article), article);
            TextViewPresenter presenter = createArticleView(article, actions);
            presenter.getActionsConfig().voteDisabled = false;
            presenter.attachView(parent);

            // The last argument is the page number, or 0 when the article has no page layout; the
            // other open paths compute it the same way.
            presenter.showArticle(article, null, sectionNumber, showResult, article.pageLayout == null ? 0 : article.pageLayout.number);
        } else if (article.paper.getIssueRecord() != null && article.paper.getIssueRecord().isPrivate) {
            // Content restrictions of a private issue: cached on disk, otherwise requested from the service
            File file = new File(StorageUtils.getSubdirectory("restrictions"), article.paper.getIssueId());
            app.download.Issue issueRecord = article.paper.getIssueRecord();
            Service issueService = getService(article);
            ActionsConfig actions = null;
            // An IOException is logged and leaves actions null, so the method falls through to the
            // network request.
            try {
                if (file.exists()) {
                    JsonElement json = new JsonParser().parse(FileUtils.readStream(new FileInputStream(file)).toString());
                    if (json != null) {
                        actions = ActionsConfig.fromJson(json.getAsJsonObject(), issueRecord, issueService);
                    }
                }
            } catch (IOException e) {
                Logger2.log(e);
            }

            // Cached restrictions open at once with voting left enabled (showSnippet false) and no
            // network call.
            if (actions != null) {
                openRestrictedArticle(article, parent, sectionNumber, showResult, actions, false);
            } else {
                // A dialog that is already showing is reused rather than stacked.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = AppContainer.getInstance()
                            .getSyncService()
                            .showProgress(
                                    context,
                                    AppContainer.getInstance().appContext.getResources()
                                            .getString(R.string.dlg_processing),
                                    true,
                                    null);

                    progressDialog.setCanceledOnTouchOutside(true);
                    // Cancelling by touching outside or pressing back is handled by
                    // DismissCancelListener with this navigator.
                    progressDialog.setOnCancelListener(new DismissCancelListener(this));
                }

                String issueId = article.paper.getIssueId();
                app.download.Issue mainRecord = article.paper.getIssueRecord();
                Service service = getService(article);

                // Asks for the restrictions of this one issue id; RestrictionsMapper maps the
                // response. Success goes to ArticleLoadSuccessHandler and failure to
                // ArticleLoadErrorHandler, and only the error handler also receives visible.
                ApiRequest request = new ApiRequest(service, "contentRestrictions/issues");
                request.addParam("issues", issueId);

                io.reactivex.internal.operators.single.SingleMap transform = new io.reactivex.internal.operators.single.SingleMap<>(request.toSingle(),
                        new RestrictionsMapper(issueId, mainRecord, service));
                // The handlers build and attach views, so results are delivered on the Android
                // main thread.
                io.reactivex.Single safeTransform = transform.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                ArticleLoadSuccessHandler success = new ArticleLoadSuccessHandler(ArticleNavigator.this, article, parent, sectionNumber, showResult);
                ArticleLoadErrorHandler error = new ArticleLoadErrorHandler(ArticleNavigator.this, article, parent, sectionNumber, showResult, visible);

                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(success, error);

                safeTransform.subscribe(observer);

                // Registered so that a later openArticle or release can cancel the request before
                // it delivers.
                disposables.add(observer);
            }
        } else {
            // An issue that is not private, or an article with no issue record, needs no
            // restrictions.
            openArticleDirect(article, parent, sectionNumber, showResult, visible);
        }
    }

    /**
     * Applies loaded restriction actions. Radio needs both the restriction flag and the app
     * setting; showSnippet disables voting; the first sharing flag is always off and the second
     * follows the app config.
     */
    public final void openRestrictedArticle(Article article, View parent, int section, int result, ActionsConfig actions, boolean showSnippet) {
        AppConfiguration appConfig = AppContainer.getInstance().getAppConfiguration();
        TextViewPresenter presenter = createArticleView(article, actions);

        presenter.getActionsConfig().evernoteSharing = false;
        presenter.getActionsConfig().instapaperSharing = appConfig.articleConfig.instapaperEnabled;
        presenter.getActionsConfig().voteDisabled = showSnippet;
        presenter.getActionsConfig().radioListening = actions.radioListening && appConfig.articleConfig.radioEnabled;

        presenter.attachView(parent);

        presenter.showArticle(article, null, section, result, article.pageLayout == null ? 0 : article.pageLayout.number);
    }

    /** Opens the article of a private issue once its restrictions (actions) have loaded. */
    public final void showArticle(Article article, View parent, int section, int result, ActionsConfig actions, boolean showSnippet) {
        openRestrictedArticle(article, parent, section, result, actions, showSnippet);
    }

    /**
     * Opens an article without restriction data. When showSnippet is false, radio is narrowed
     * further by ArticleToolsBlock and the issue record, and comments, printing and copying are
     * all turned off.
     */
    public final void openArticleDirect(Article article, View parent, int section, int result, boolean showSnippet) {
        boolean isReadingAllowed = isReadingAllowed();

        AppConfiguration appConfig = AppContainer.getInstance().getAppConfiguration();
        TextViewPresenter presenter = createArticleView(article, null);
        presenter.getActionsConfig().translation &= isReadingAllowed;
        presenter.getActionsConfig().evernoteSharing = false;
        presenter.getActionsConfig().instapaperSharing = appConfig.articleConfig.instapaperEnabled;
        presenter.getActionsConfig().voteDisabled = false;
        // Radio is allowed with no current issue or one that supports radio, and only if the app
        // config enables it.
        presenter.getActionsConfig().radioListening = (issue == null || issue.isRadioSupported()) && appConfig.articleConfig.radioEnabled;

        if (!showSnippet) {
            ActionsConfig actions = presenter.getActionsConfig();
            actions.radioListening &= ArticleToolsBlock.isListenAllowed(article, presenter.getActionsConfig(), appConfig);
            // Dereferences article.paper without a check; openArticle reaches this method only for
            // articles that have a paper.
            if (article.paper.getIssueRecord() != null) {
                actions.radioListening &= article.paper.getIssueRecord().isRadioSupported();
            }

            actions.comments = false;
            actions.printing = false;
            actions.copying = false;
        }

        presenter.attachView(parent);

        presenter.showArticle(article, null, section, result, article.pageLayout == null ? 0 : article.pageLayout.number);
    }


    /**
     * The article open is tracked before anything else, so it is recorded even when no router
     * fragment exists and nothing is shown. The dialog's listener points back to this navigator.
     */
    public final void showComments(Article article, String comment, boolean handleTextMode) {
        Activity activity = FragmentFactory.getActivity(context);

        AppContainer.getInstance().trackerProvider.trackArticleOpened(activity, article);
        FragmentFactory navigator = getNavigator();
        CommentsListener commentsListener = new CommentsListener(this);
        CommentsDialog dialog = navigator.commentsRouter.createCommentsDialog(article, comment, handleTextMode);
        dialog.listener = commentsListener;
        RouterFragment fragment = FragmentFactory.Companion.getRouterFragment(context);
        // Tablets show the comments as a dialog, phones open them as a page
        if (DeviceUtils.isTablet()) {
            if (fragment != null) {
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                if (childFragmentManager != null) {
                    dialog.show(childFragmentManager, "CommentsFragment");
                }
            }
        } else if (fragment != null) {
            RouterFragment.openFragment$default(fragment, dialog, null, null, 6, null);
        }
    }



    /** A feed cell's popup menu: its page set (by id, on the menu's service) is shown. */
    public final void openFromSelection(app.articleactions.ActionMenu menu, View parent) {
        // A null menu does nothing. A menu service, when present, replaces the navigator's service
        // for this call and for later ones; a missing page set gives a null id.
        if (menu == null) {
            return;
        }
        if (menu.service != null) {
            service = menu.service;
        }
        openFromSelection(new PageSet(menu.pageSet != null ? menu.pageSet.id : null, service), parent);
    }

    /**
     * Shows a page set rather than an article: the actions come from the service with no article,
     * and showArticle receives a null article with section, result and page all 0.
     */
    public final void openFromSelection(PageSet selection, View parent) {
        ActionsConfig actions = ActionsConfig.forArticle(service, null);
        DummyArticleStreamListener stream = new DummyArticleStreamListener();

        TextViewPresenterBuilder builder = new TextViewPresenterBuilder(FragmentFactory.getActivity(context));
        builder.service = service;
        builder.actionsConfig = actions;
        builder.tabs = listener.getViewMode();
        builder.listener = stream;

        articleView = builder.build();
        articleView.attachView(parent);

        articleView.getActionsConfig().evernoteSharing = false;
        articleView.getActionsConfig().instapaperSharing = false;
        // Copying is forced on, and both sharing flags are forced off, after the presenter is
        // attached.
        articleView.getActionsConfig().copying = true;

        articleView.showArticle(null, selection, 0, 0, 0);
    }


    public interface Listener {
        /**
         * openIssue uses this method to prefer a cached copy over the passed article; by default
         * it returns getCachedArticle.
         */
        default Object getCachedIssueArticle() { return getCachedArticle(); }

        Object getCachedArticle();
        ViewMode getViewMode();

        void onArticleAction(Article item, View view);

        void onArticleChanged(Article article);

        void onArticleSelected(Article article);

        void onItemSelected(SearchQuery query);

        void onLinkOpened(String url);
    }


}
