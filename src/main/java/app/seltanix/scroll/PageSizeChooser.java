/*
 * Picks which image of an article to show at the current size and remembers each pick by media id.
 * setSize, run by the constructor and by updateSize, fixes the bounds; chooseBestImage scales each
 * candidate to the width bound, filters and ranks them, and stores the winner for findMedia.
 */
package app.seltanix.scroll;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.LayoutRect;

import java.util.List;

public class PageSizeChooser {
    public int maxWidth;
    public int maxHeight;
    /** The largest image edge asked for: the larger of maxWidth and maxHeight. */
    public int maxImageSize;
    /** The images chosen so far, by media id, to be found again (offline) by their id. */
    public final java.util.Map<Long, ArticleMedia> chosenMedia = new java.util.HashMap<>();

    public PageSizeChooser(Context context, int width, int height) {
        setSize(context, width, height);
    }

    /**
     * Returns null when no candidate passes the filters, and nothing is stored then.
     */
    public ArticleMedia chooseBestImage(Article article) {
        ArticleMedia result = null;
        LayoutRect bestRect = null;
        float finalScale = 0f;
        float finalRatio = 0f;

        // Target box is the full width by 0.67 of it, e.g. maxWidth 1000 gives 1000x670.
        Point dstSize = new Point(maxWidth, (int) (maxWidth * 0.67f));
        int maxBound = Math.max(maxWidth, maxHeight);

        // Attachments are used only when frames are null or empty.
        List<ArticleMedia> source = article.frames != null && !article.frames.isEmpty()
                ? article.frames
                : article.getAttachments();
        for (ArticleMedia em : source) {
            float scale = ((float) dstSize.x) / ((float) em.rect.width);
            float ratio = (((float) em.rect.width) * 1.0f) / em.rect.height;

            // A candidate qualifies if, scaled to the target width, its height fits the larger
            // bound, it is enlarged at most 7 times and it is less than 4 times wider than tall. A
            // zero width or height gives an infinite scale or ratio, which these tests reject.
            if ((scale * ((float) em.rect.height)) <= ((float) maxBound)
                    && scale <= 7
                    && ratio < 4f) {
                // Takes over when nothing is held yet, when its ratio is nearer 0.67, or when it
                // is shorter than the box while the held one scales taller than box height / 0.6.
                // E.g. box 1000x670, bound 1600: 500x400 (ratio 1.25) is taken, then 600x900
                // (ratio 0.667, scaled height 1500) wins on ratio.
                if (bestRect == null
                        || Math.abs(ratio - 0.67f) < Math.abs(finalRatio - 0.67f)
                        || ((em.rect.height * scale) < dstSize.y && (dstSize.y / (bestRect.height * finalScale)) < 0.6f)) {
                    bestRect = em.rect;
                    result = em;

                    finalRatio = ratio;
                    finalScale = scale;
                }
            }
        }
        if (result != null) {
            chosenMedia.put(result.id, result);
        }
        return result;
    }

    /** An image chosen before, by its media id; null when none was. */
    public ArticleMedia findMedia(long id) {
        return chosenMedia.get(id);
    }

    /** Same as setSize (the flow router's name for it, when its layout changes). */
    public final void updateSize(Context context, int width, int height) {
        setSize(context, width, height);
    }

    public final void setSize(Context context, int width, int height) {
        // If either size is 0, both bounds come from the display instead. Height is cut to 80%,
        // e.g. 1080x1920 gives maxHeight 1536.
        if (width != 0 && height != 0) {
            this.maxWidth = width;
            this.maxHeight = (int) (height * 0.8f);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.maxWidth = dm.widthPixels;
            this.maxHeight = (int) (dm.heightPixels * 0.8f);
        }
        this.maxImageSize = Math.max(maxWidth, maxHeight);
    }
}
