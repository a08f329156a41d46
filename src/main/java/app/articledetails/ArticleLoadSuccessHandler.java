/*
 * Success path of an article load. It closes the navigator's progress dialog, then shows the
 * article with the received ActionsConfig at the captured anchor and position.
 */
package app.articledetails;

import android.view.View;

import textview.presenter.ActionsConfig;
import app.issue.Article;

public final class ArticleLoadSuccessHandler implements io.reactivex.functions.Consumer {
    public final ArticleNavigator helper;
    public final Article article;
    public final View anchor;
    public final int positionX;
    public final int positionY;
    public final boolean animate;

    @Override
    public final void accept(Object t) {
        ActionsConfig content = (ActionsConfig) t;
        helper.dismissProgressDialog();
        helper.showArticle(article, anchor, positionX, positionY, content, animate);

    }

    public ArticleLoadSuccessHandler(ArticleNavigator helper, Article article, View anchor, int positionX, int positionY) {
        this.helper = helper;
        this.article = article;
        this.anchor = anchor;
        this.positionX = positionX;
        this.positionY = positionY;
        // This constructor fixes animate to false, so articles shown through this handler never
        // animate.
        this.animate = false;
    }
}
