/*
 * Article cell with a RelatedStoriesView that lists the article's hyperlinks. bind first runs the
 * inherited article binding, then passes the hyperlinks, the page width and a
 * RelatedStoriesListener to the view. onParallax repeats the base placeholder sizing and also
 * slides the related-story children sideways by an amount based on the scroll offset.
 */
package app.feed.holders;

import android.view.View;

import app.articledetails.ViewMode;
import device.DeviceUtils;
import model.ArticleItem;
import app.feed2.ArticleListener;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;

public final class RelatedStoriesCellHolder extends RalraRoArticleHolder {
    public static final int VIEW_TYPE = 0;

    public RelatedStoriesView relatedStories;

    public RelatedStoriesCellHolder(View view) {
        super(view);
        this.relatedStories = (RelatedStoriesView) view.findViewById(R.id.related_stories);
    }

    @Override
    public final void onParallax(int offset) {
        if (this.paralaxPlaceholder != null) {
            int placeholderHeight = offset / 5;
            int lastOffset = this.lastOffset;
            if (lastOffset == -1 || lastOffset > placeholderHeight) {
                this.lastOffset = placeholderHeight;
                setPlaceholderHeight(placeholderHeight);
            }
        }
        RelatedStoriesView relatedStoriesView = this.relatedStories;
        int shift;
        if (offset > 0) {
            // For a positive offset, the shift is 40% of the container width plus a quarter of the
            // offset with two children, or a third of it otherwise. Width 1000, 2 children and
            // offset 200 give 400 + 50 = 450.
            int baseShift = (int) (relatedStoriesView.container.getWidth() / 2.5d);
            shift = offset / (relatedStoriesView.container.getChildCount() == 2 ? 4 : 3) + baseShift;
        } else {
            shift = 0;
        }
        // Children are staggered in 30 dp steps counting down from at most 3. At density 2.0 and a
        // shift of 450, the first of two children gets 450 - 120 = 330 and the second 450 - 60 =
        // 390.
        int remaining = Math.min(relatedStoriesView.container.getChildCount(), 3);
        for (int index = 0; index < relatedStoriesView.container.getChildCount(); index++) {
            int step = (int) (30 * DeviceUtils.density);
            int nextRemaining = remaining - 1;
            int translation = shift - (step * remaining);
            // A child keeps a positive translation only if it is already translated to the right.
            // Otherwise, or when the result is not positive, it is reset to 0.
            if (translation <= 0 || !(relatedStoriesView.container.getChildAt(index).getTranslationX() > 0.0f)) {
                translation = 0;
            }
            relatedStoriesView.container.getChildAt(index).setTranslationX((float) translation);
            remaining = nextRemaining;
        }
    }

    @Override
    public final void bind(Service service, ArticleItem articleItem, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        super.bind(service, articleItem, articleListener, articleLoader, pageSizeChooser, viewMode);
        RelatedStoriesView relatedStoriesView = this.relatedStories;
        // The related-stories view may be missing from the layout; without it only the inherited
        // binding is done.
        if (relatedStoriesView == null) {
            return;
        }
        relatedStoriesView.setArticles(articleItem.article.hyperlinks, pageSizeChooser.maxWidth, new RelatedStoriesListener(articleListener));
    }
}
