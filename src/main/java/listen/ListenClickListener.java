package listen;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import menu.FeedSection;

/**
 * The article menu's "Listen" row: the menu closes and its host opens the player for the article's issue
 * (ArticleNavigator's onIssueOpened).
 */
public final class ListenClickListener implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public ListenClickListener(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        if (menu.menuActions != null) {
            menu.menuActions.onIssueOpened();
        }
    }
}
