/*
 * Article page cell on BaseArticleLayout with fixed constructor settings that turns off the
 * app-wide external tracker each time it binds.
 */
package app.publications.ui;

import android.content.Context;
import android.view.View;

import layouts.BaseArticleLayout;
import app.di2.AppContainer;
import catalog.Publication;
import io.reactivex.disposables.CompositeDisposable;

public final class ArticlePageCell extends BaseArticleLayout {
    public ArticlePageCell(Publication publication, CompositeDisposable subscription, String articleId, int pageNumber, int position) {
        // Every cell of this type passes the same three false flags, a null and 480 to the base
        // layout.
        super(publication, subscription, articleId, pageNumber, position, false, false, false, null, 480);
    }

    @Override
    public final void onBind(Context context, View view, boolean retainThumbnail) {
        super.onBind(context, view, retainThumbnail);
        // Runs after the base bind and changes the shared AppContainer provider, not just this
        // cell.
        AppContainer.getInstance().externalTrackerProvider.setEnabled(false);
    }
}
