/*
 * Scroll listener for a parallax scroll view. It holds the article details view, that scroll view
 * and an article header binder, all fixed at construction.
 */
package app.articledetails;

import app.ui.ArticleHeaderBinder;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

public final class ParallaxScrollListener implements ParallaxScrollView.ScrollListener {
    public final ArticleDetailsView details;
    public final ParallaxScrollView scrollView;
    public final ArticleHeaderBinder host;

    public ParallaxScrollListener(ArticleDetailsView details, ParallaxScrollView scrollView, ArticleHeaderBinder host) {
        this.details = details;
        this.scrollView = scrollView;
        this.host = host;
    }

}
