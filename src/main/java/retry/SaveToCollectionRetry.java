/*
 * Captures an article, its menu flags and its page set, so that run() can repeat the menu's save
 * to a collection later.
 */
package retry;

import java.util.Set;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import model.PageSet;

/** Saving to a collection, replayed after the sign-in it waited for. */
public final class SaveToCollectionRetry implements Runnable {
    public final ArticleMenu menu;
    public final Article article;
    public final Set<Integer> menuFlags;
    public final PageSet pageSet;
    public final int kind;

    public SaveToCollectionRetry(ArticleMenu menu, Article article, Set<Integer> menuFlags, PageSet pageSet, int kind) {
        this.menu = menu;
        this.article = article;
        this.menuFlags = menuFlags;
        this.pageSet = pageSet;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The captured fields are passed on unchanged, with false as the final argument on every
        // run.
        menu.saveToCollection(article, menuFlags, pageSet, false);
    }
}
