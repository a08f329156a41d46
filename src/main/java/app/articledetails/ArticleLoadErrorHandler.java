/*
 * Error path of an article load. It logs the throwable, closes the navigator's progress dialog and
 * then opens the article directly with the same anchor, position and animation flag, so a failed
 * load still shows the article.
 */
package app.articledetails;

import android.view.View;

import app.issue.Article;
import logging.Logger2;

public final class ArticleLoadErrorHandler implements io.reactivex.functions.Consumer {
    public final ArticleNavigator helper;
    public final Article article;
    public final View anchor;
    public final int positionX;
    public final int positionY;
    public final boolean animate;

    @Override
    public final void accept(Object t) {
        Throwable pressDown = (Throwable) t;
        Logger2.logError(pressDown);
        helper.dismissProgressDialog();
        helper.openArticleDirect(article, anchor, positionX, positionY, animate);
    }

    public ArticleLoadErrorHandler(ArticleNavigator helper, Article article, View anchor, int positionX, int positionY, boolean animate) {
        this.helper = helper;
        this.article = article;
        this.anchor = anchor;
        this.positionX = positionX;
        this.positionY = positionY;
        this.animate = animate;
    }
}
