/*
 * Handles a feed-menu click by closing the owning ArticleMenu and then passing the stored article
 * to the menu's onArticleOpened callback.
 */
package app.articledetails;

import app.issue.Article;

import menu.FeedSection;

public final class ArticleMenuListener implements FeedSection.Listener {
    public final ArticleMenu owner;
    public final Article article;

    @Override
    public final void onItemClick(int position) {
        ArticleMenu owner = this.owner;
        Article article = this.article;
        owner.dismiss();
        owner.menuActions.onArticleOpened(article);
    }

    public ArticleMenuListener(ArticleMenu owner, Article article) {
        this.owner = owner;
        this.article = article;
    }
}
