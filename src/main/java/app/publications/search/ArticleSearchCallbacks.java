/*
 * Connects the article navigator to a list of article search results. A changed article redraws
 * its matching row in the adapter, a request for actions opens an ArticleMenu in Search mode, and
 * opening an issue starts the newspaper open flow with the article shown and download started.
 * There is no cached article, and picked articles, searches from the text and opened links do
 * nothing here.
 */
package app.publications.search;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import java.util.Iterator;
import java.util.List;

import app.articleactions.ArticleClickListener;
import app.articledetails.ArticleNavigator;
import app.articledetails.ViewMode;
import app.articledetails.ArticleMenu;
import app.callbacks3.BaseActivity;
import app.issue.Article;
import app.issue.Issue;
import app.listitems.ArticleListItem;
import items.ListItem;
import app.openflow.OpenNewspaperHelper;
import app.openflow.PurchaseFlow;
import app.search4.SearchQuery;
import model.ArticleItem;
import items.ArticleResult;
import kotlin.jvm.internal.Intrinsics;
import ui.transitions.FragmentFactory;

public final class ArticleSearchCallbacks implements ArticleNavigator.Listener {
    public final SearchResultsArticlesView resultsView;

    public ArticleSearchCallbacks(SearchResultsArticlesView searchResultsArticlesView) {
        this.resultsView = searchResultsArticlesView;
    }

    @Override
    public final Object getCachedArticle() {
        // Nothing is cached for search results, so the navigator always gets null.
        return null;
    }

    public final void onOpenIssue(Article article) {
        if (article != null) {
            Issue issue = article.paper;
            // An article with no paper gives a null issue id to NewspaperInfo.fromIssueId.
            NewspaperInfo newspaperInfo = NewspaperInfo.fromIssueId(issue != null ? issue.getIssueId() : null);
            // The article's display title replaces the newspaper title shown by the open flow.
            newspaperInfo.title = article.getDisplayTitle();
            // The view's context must resolve to a BaseActivity, or the cast throws.
            BaseActivity activity = (BaseActivity) FragmentFactory.Companion.getActivity(this.resultsView.getContext());
            PurchaseFlow.OpenOptions options = new PurchaseFlow.OpenOptions(newspaperInfo);
            // The issue opens at this article and downloads without asking.
            options.setOpenArticle(true);
            options.setAutoDownload(true);
            OpenNewspaperHelper.fetchAndOpen(activity, options, null);
        }
    }

    @Override
    public final ViewMode getViewMode() {
        return ViewMode.Search;
    }

    public final void onArticleUpdated(String articleId) {
        SearchResultsArticlesAdapter searchResultsArticlesAdapter;
        // Nothing happens for a null id, or while the results view has no adapter yet.
        if (!(articleId == null || (searchResultsArticlesAdapter = this.resultsView.adapter) == null)) {
            List<ListItem> list = searchResultsArticlesAdapter.getMData();
            Intrinsics.checkNotNullExpressionValue(list, "mData");
            Iterator<ListItem> iterator = list.iterator();
            int index = 0;
            int position = -1;
            // Scans rows in order for the first ArticleListItem whose result is an ArticleItem
            // with this id; for example, if only row 3 matches, position becomes 3 and only that
            // row is redrawn.
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ListItem next = iterator.next();
                ArticleResult articleResult = next.result;
                if ((next instanceof ArticleListItem) && (articleResult instanceof ArticleItem) && Intrinsics.areEqual(((ArticleItem) articleResult).article.getId(), articleId)) {
                    position = index;
                    break;
                }
                index++;
            }
            // position stays -1 when no row matches, so nothing is notified; the upper bound
            // checks against the list size read again.
            if (position >= 0 && position < searchResultsArticlesAdapter.getMData().size()) {
                searchResultsArticlesAdapter.notifyItemChanged(position);
            }
        }
    }

    public final void onArticleClick(Article article) {
    }

    public final void onShowMenu(Article article, View view) {
        // The menu is built for Search mode; the article, mode and listener are then set on it
        // before it is shown.
        ArticleMenu articleMenu = new ArticleMenu(this.resultsView.getContext(), ViewMode.Search, null, null, null);
        articleMenu.article = article;
        articleMenu.viewMode = ViewMode.Search;
        // Menu choices go to an ArticleClickListener holding the article and the results view.
        articleMenu.listener = new ArticleClickListener(article, this.resultsView);
        articleMenu.show();
    }

    public final void onSearchRequested(SearchQuery searchQuery) {
    }

    // The navigator's callbacks: a menu for the article, a changed article (its row is redrawn), a
    // picked article, a search from the text and an opened link (nothing to do in the results).
    @Override
    public final void onArticleAction(Article item, View view) {
        onShowMenu(item, view);
    }

    @Override
    public final void onArticleChanged(Article article) {
        // A null article is passed on as a null id, which onArticleUpdated ignores.
        onArticleUpdated(article != null ? article.getId() : null);
    }

    @Override
    public final void onArticleSelected(Article article) {
        onArticleClick(article);
    }

    @Override
    public final void onItemSelected(SearchQuery query) {
        onSearchRequested(query);
    }

    @Override
    public final void onLinkOpened(String url) {
    }
}
