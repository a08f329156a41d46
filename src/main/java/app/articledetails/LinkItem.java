package app.articledetails;

import app.issue.Article;
import menu.FeedSection;

/** The "Comments" row of the article menu: the popup shows the article's comment thread. */
public final class LinkItem implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public LinkItem(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.shareArticle(article, article.getPublishedTitle());
    }
}
