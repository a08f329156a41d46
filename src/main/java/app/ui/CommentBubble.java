/*
 * Describes a comment bubble tied to an article. It takes the article's count as its id and its
 * bounds from the first layout rect of the article's text block. Three shared paints, for like,
 * hate and white centered label text, are built once per class load.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import app.issue.Article;
import app.issue.LayoutRect;
import app.issue.TextBlock;

public class CommentBubble {

    public static final TextPaint textPaint;
    public static final Paint likePaint;
    public static final Paint hatePaint;
    public final Article article;
    public final int articleId;
    public Bitmap bitmap;
    public int position;
    public float sizeScale;
    public RectF bounds;

    static {
        textPaint = new TextPaint();
        Paint paint = new Paint();
        likePaint = paint;
        paint.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.comment_bubble_like));
        likePaint.setAntiAlias(true);
        Paint paint2 = new Paint();
        hatePaint = paint2;
        paint2.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.comment_bubble_hate));
        hatePaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CommentBubble(Article article) {
        this.article = article;
        this.articleId = article.count;
        TextBlock textBlock = article.getText(false);
        // getText(false) must not return null; with no child rects, bounds stays null.
        if (textBlock.children != null && textBlock.children.size() > 0) {
            this.bounds = new RectF(((LayoutRect) textBlock.children.get(0)).toRect());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CommentBubble) {
            RectF otherBounds = ((CommentBubble) obj).bounds;
            return this.bounds == null ? otherBounds == null : this.bounds.equals(otherBounds);
        }
        return false;
    }
}
