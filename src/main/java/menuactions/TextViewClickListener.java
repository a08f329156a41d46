/*
 * On a click the article menu closes first, then the stored article goes to the menu's action host
 * if one is set; without a host the click only closes the menu.
 */
package menuactions;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import menu.FeedSection;

/** The "Text view" row: the host opens the article as text. */
public final class TextViewClickListener implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public TextViewClickListener(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        if (menu.menuActions != null) {
            menu.menuActions.onArticleOpened(article);
        }
    }
}
