package menuactions;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import menu.FeedSection;

/** The "Page view" row: the host shows the article on its page. */
public final class PageViewClickListener implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public PageViewClickListener(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        if (menu.menuActions != null) {
            menu.menuActions.onArticleAnchored(article);
        }
    }
}
