/*
 * Compact article cell for a single-column feed: it is neither large nor swipeable, and after the
 * inherited binding it fits headline and summary into four lines in total. The headline is
 * measured with a StaticLayout at the item width minus 24 dp to learn how many lines it needs. The
 * image is sized to a 3:2 box.
 */
package app.feed.holders;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;

import app.articledetails.ViewMode;
import device.DeviceUtils;
import model.ArticleItem;
import app.feed2.ArticleListener;
import app.issue.Article;
import app.issue.ArticleMedia;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import app.seltanix.scroll.TextScaler;
import com.evsanor.kioskoymas.android.hc.R;

public final class SingleColumnArticleHolder extends RalraRoArticleHolder {
    public static final int VIEW_TYPE = 0;


    public SingleColumnArticleHolder(View view) {
        super(view);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // After the inherited recycle work, the headline style is set again through TextScaler's
        // caption bold style.
        TextScaler.INSTANCE.applyCaptionBoldStyle(this.headlineView);
    }

    @Override
    public final boolean isLarge() {
        return false;
    }

    @Override
    public final boolean isSwipeable() {
        return false;
    }

    @Override
    public final void bindContent(ArticleItem articleItem, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        super.bindContent(articleItem, articleListener, articleLoader, pageSizeChooser, viewMode);
        int textWidth = articleItem.width - ((int) (24 * DeviceUtils.density));
        // A text width that is zero or negative, as for an item narrower than 24 dp, skips the
        // tag, the measuring and the line limits entirely.
        if (textWidth > 0) {
            this.itemView.setTag(R.string.home_feed_single_cell_is_left, Boolean.valueOf(articleItem.isLeft));
            Article article = articleItem.article;
            // A missing text is measured as an empty string, which lays out as a single line.
            String text = article.getText(true) != null ? article.getText(true).text : "";
            StaticLayout staticLayout = new StaticLayout(text, this.headlineView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            this.headlineView.setMaxLines(Math.min(4, staticLayout.getLineCount()));
            if (this.summaryView != null) {
                // Headline and summary share four lines. A 3-line headline leaves 1 summary line;
                // a headline of 4 or more hides the summary (8 is GONE, 0 is VISIBLE).
                int max = Math.max(0, 4 - staticLayout.getLineCount());
                this.summaryView.setVisibility(max <= 0 ? 8 : 0);
                this.summaryView.setMaxLines(max);
                this.summaryView.setText(articleItem.article.getExcerpt());
            }
        }
    }

    @Override
    public final ViewGroup.LayoutParams layoutParamsFor(int availableWidth, ArticleMedia articleMedia) {
        int width;
        // An already measured image keeps its width. Before measuring, half the available width
        // minus three paddings is used: (1000 - 3 * 16) / 2 = 476, with height 476 * 2 / 3 = 317.
        if (this.imageView.getWidth() > 0) {
            width = this.imageView.getWidth();
        } else {
            width = (availableWidth - (this.itemView.getPaddingLeft() * 3)) / 2;
        }
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (width * 2) / 3;
        return layoutParams;
    }
}
