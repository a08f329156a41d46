package app.articleactions;

import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import app.issue.Article;

/**
 * The entries of a search result's article menu: 0 reads the article, 1 shares it; other entries
 * do nothing here.
 */
public final class ArticleClickListener implements ActionMenu.OnItemSelectedListener {
    public final Article article;
    public final SearchResultsArticlesView resultsView;

    public ArticleClickListener(Article article, SearchResultsArticlesView resultsView) {
        this.article = article;
        this.resultsView = resultsView;
    }

    @Override
    public void onSelected(int position) {
        if (position == 0) {
            resultsView.openArticle(article, null);
        } else if (position == 1) {
            resultsView.onArticleShared(article);
        }
    }
}
