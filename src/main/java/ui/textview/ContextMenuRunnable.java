/*
 * Keeps the seven arguments of TextViewDialog.showContextMenu in final fields and replays them
 * unchanged when run, so the call can be posted and made later with the values captured at
 * construction.
 */
package ui.textview;

import app.issue.Article;
import app.media.ArticleLocation;

/** The article's context menu, asked for again once the text view's page may be ready. */
public final class ContextMenuRunnable implements Runnable {
    public final TextViewDialog dialog;
    public final Article article;
    public final ArticleLocation location;
    public final boolean articleMode;
    public final int x;
    public final int y;
    public final int animationType;

    /**
     * The parameters follow showContextMenu's order, so run passes them straight through.
     */
    public ContextMenuRunnable(TextViewDialog dialog, Article article, ArticleLocation location, boolean articleMode, int x, int y, int animationType) {
        this.dialog = dialog;
        this.article = article;
        this.location = location;
        this.articleMode = articleMode;
        this.x = x;
        this.y = y;
        this.animationType = animationType;
    }

    @Override
    public void run() {
        dialog.showContextMenu(article, location, articleMode, x, y, animationType);
    }
}
