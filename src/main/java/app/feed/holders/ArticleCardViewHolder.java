/*
 * Lays out a feed article card with a thumbnail beside its text. bind works out how much width is
 * left for text next to the thumbnail. It then splits a four-line budget between title and
 * excerpt, or gives the title five lines when the card shows no body text. measure depends on the
 * titleOnly and textWidth values bind leaves behind: in title-only cards it sizes the thumbnail to
 * the title's rendered height. recycle restores the title's caption style before the holder is
 * reused.
 */
package app.feed.holders;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

import app.articledetails.ViewMode;
import loaders.ArticleLoader;
import model.ArticleItem;
import app.feed2.ArticleListener;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.seltanix.scroll.PageSizeChooser;
import app.seltanix.scroll.TextScaler;

public final class ArticleCardViewHolder extends ArticleHolderBase {
    public static final int VIEW_TYPE = 0;
    /**
     * Pixel width for text beside the thumbnail. It stays 0 until bind computes it, and a
     * non-positive value makes bind skip all line fitting.
     */
    public int textWidth = 0;
    /**
     * True when the card has no options or its options turn text off. It is set in bind and read
     * in measure.
     */
    public boolean titleOnly = false;

    @Override
    public final ViewGroup.LayoutParams createLayoutParams(int page, ArticleMedia articleMedia) {
        // Returns the thumbnail's own params object, so the height that measure writes into it is
        // the height these params carry.
        return this.thumbnail.getLayoutParams();
    }

    @Override
    public final void measure(ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ArticleMedia articleMedia) {
        if (this.titleOnly) {
            // Fit the thumbnail height to the visible title lines plus the header above them
            StaticLayout staticLayout = new StaticLayout(this.title.getText(), this.title.getPaint(), this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            // Caps the laid-out line count at the title's line limit, e.g. 7 laid-out lines with a
            // limit of 5 gives 5.
            int min = Math.min(this.title.getMaxLines(), staticLayout.getLineCount());
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.header.getLayoutParams();
            // getLineBottom of the last shown line is the title's pixel height. Adding the header
            // height and its bottom margin makes the thumbnail as tall as header plus title.
            this.thumbnail.getLayoutParams().height = staticLayout.getLineBottom(min - 1) + marginLayoutParams.height + marginLayoutParams.bottomMargin;
        }
        super.measure(articleLoader, pageSizeChooser, articleMedia);
    }

    @Override
    public final void bind(ArticleItem articleCardView, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        ArticleItem.Options options = articleCardView.options;
        int visible = 0;
        this.titleOnly = options == null || !options.showText;
        View thumbnail = this.thumbnail;
        if (thumbnail != null) {
            ViewGroup.MarginLayoutParams parentLayoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) thumbnail.getParent()).getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.thumbnail.getLayoutParams();
            // Example: card width 1080, thumbnail 300, parent left margin 16 and a 24px feed
            // margin on both sides leaves 1080 - 300 - 16 - 48 = 716.
            this.textWidth = articleCardView.width - layoutParams.width - parentLayoutParams.leftMargin
                    - this.itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2;
        }
        // Runs after textWidth is computed and before lines are fitted, so the line limits set
        // below override anything the base binding set.
        super.bind(articleCardView, articleListener, articleLoader, pageSizeChooser, viewMode);
        if (this.thumbnail != null && this.textWidth > 0) {
            if (this.titleOnly) {
                this.title.setMaxLines(5);
            } else {
                Article article = articleCardView.article;
                // Missing article text counts as empty, which hides the title below and leaves all
                // four lines to the summary.
                String text = article.getText(true) != null ? article.getText(true).text : "";
                int i;
                if (TextUtils.isEmpty(text.trim())) {
                    this.title.setVisibility(View.GONE);
                    i = 0;
                } else {
                    this.title.setVisibility(View.VISIBLE);
                    // Lays out the article text with the title's paint at textWidth, to count how
                    // many lines it would take.
                    i = new StaticLayout(text, this.title.getPaint(), this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true).getLineCount();
                    this.title.setMaxLines(Math.min(4, i));
                }
                TextView summary = this.summary;
                if (summary != null) {
                    // The summary gets what remains of four lines: a 1-line measurement leaves 3,
                    // while 4 or more leaves 0 and hides the summary (8 is View.GONE).
                    int max = Math.max(0, 4 - i);
                    summary.setVisibility(max <= 0 ? 8 : visible);
                    summary.setMaxLines(max);
                    TextScaler.INSTANCE.applyBodyStyle(summary);
                    summary.setText(max > 0 ? article.getExcerpt() : null);
                }
            }
        }
    }

    @Override
    public final void recycle() {
        super.recycle();
        // Resets the title to the caption bold style, so a reused holder does not keep styling
        // from its previous card.
        TextScaler.INSTANCE.applyCaptionBoldStyle(this.title);
    }

    public ArticleCardViewHolder(View view) {
        super(view);
    }
}
