/*
 * Adapter that lets a RelatedStoriesView report the anchoring and sharing of an article. Both
 * callbacks are forwarded unchanged to the ArticleListener given at construction, so the feed
 * handles related stories like any other article.
 */
package app.feed.holders;

import android.view.View;

import app.feed2.ArticleListener;
import app.issue.Article;
import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;

public final class RelatedStoriesListener implements RelatedStoriesView.Listener {
    public final ArticleListener listener;

    public RelatedStoriesListener(ArticleListener articleListener) {
        this.listener = articleListener;
    }

    @Override // com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView.Listener
    public final void onArticleAnchored(Article article, View view) {
        this.listener.onArticleAnchored(article, view);
    }

    @Override // com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView.Listener
    public final void onArticleShared(Article article) {
        this.listener.onArticleShared(article);
    }
}
