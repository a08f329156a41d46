package listeners;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import app.issue.TextBlock;
import menu.FeedSection;
import util.ClipboardHelper;

/**
 * The article menu's copy row: the menu closes and the article's title and text go to the
 * clipboard.
 */
public final class SwipeRefreshListener implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public SwipeRefreshListener(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        TextBlock body = article.getText(true);
        String title = article.getDisplayTitle();
        String text = body != null && body.text != null ? title + "\n\n" + body.text : title;
        ClipboardHelper.copy(menu.themedContext, title, text, null);
    }
}
