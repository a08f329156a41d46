package translate;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import menu.FeedSection;

/** The article menu's "Translate" row: the menu closes and the host's article action (its translation dialog) runs. */
public final class TranslateClickListener implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public TranslateClickListener(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        if (menu.menuActions != null) {
            menu.menuActions.onArticleAction(article, menu.anchor);
        }
    }
}
