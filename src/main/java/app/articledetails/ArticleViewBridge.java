/*
 * Answers the navigator's queries from presenter state. The cached object is the data source when
 * there is one and otherwise the current article. The view mode falls back to ViewMode.None when
 * there is no view or no mode. Selecting an article opens its newspaper, an article action opens
 * the language picker, and an opened link rebinds the view with its own current fields;
 * article-changed and item-selected events are ignored.
 */
package app.articledetails;

import android.view.View;

import app.issue.Article;
import app.search4.SearchQuery;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Bridge between Article navigation interface and view.
 */
public final class ArticleViewBridge implements ArticleNavigator.Listener {
    public final ArticleDetailsPresenter presenter;

    public ArticleViewBridge(ArticleDetailsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public Object getCachedArticle() {
        return presenter.dataSource == null ? presenter.getCurrentArticle() : (Object) presenter.dataSource;
    }

    @Override
    public ViewMode getViewMode() {
        final ArticleDetailsView view = presenter.viewProvider.invoke();
        final ViewMode type = view != null ? view.getMode() : null;
        return type == null ? ViewMode.None : type;
    }

    @Override
    public void onArticleChanged(Article article) {

    }

    @Override
    public void onArticleSelected(Article article) {
        presenter.showNewspaperInfo(article);
    }

    @Override
    public void onItemSelected(SearchQuery query) {

    }

    @Override
    public void onArticleAction(Article article, View source) {
        presenter.showTranslationDialog(article);
    }

    @Override
    public void onLinkOpened(String url) {
        final ArticleDetailsView view = presenter.viewProvider.invoke();
        if (view != null) {
            // Rebinding with the view's own article, service, key, image, mode and translation
            // info refreshes the view without changing what it shows.
            view.setArticle(view.article,
                    view.service,
                    view.key,
                    view.savedImage,
                    view.displayMode,
                    view.translationInfo);
        }
    }
}
