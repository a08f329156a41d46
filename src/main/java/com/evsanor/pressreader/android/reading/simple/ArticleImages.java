package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.issue.ArticleMedia;
import app.ui.support.ViewClickListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import loaders.ArticleLoader;

/**
 * The article's images that are not shown in the header or between the text blocks, one under
 * the other at the view's width. A tap hands the image to the listener.
 */
public class ArticleImages extends LinearLayout {
    public OnMediaClickListener listener;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Bitmap sourceBitmap;
    public int offsetX;
    public int offsetY;

    public interface OnMediaClickListener {
        void onMediaClick(ArticleMedia media);
    }

    /**
     * Lays the images out again when the view's size changes.
     */
    public static final class Listener implements View.OnLayoutChangeListener {
        public final ArticleImages images;

        public Listener(ArticleImages images) {
            this.images = images;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right - left != oldRight - oldLeft) {
                images.layoutImages(images.sourceBitmap, images.offsetX, images.offsetY, right - left);
            }
        }
    }

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addOnLayoutChangeListener(new Listener(this));
    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows every image of the list except the one already shown in the header.
     */
    public void loadImages(List<ArticleMedia> images, ArticleMedia shown, ArticleLoader loader, int width) {
        removeAllViews();
        disposables.clear();
        if (images == null) {
            return;
        }
        for (ArticleMedia media : images) {
            if (media == null || media.equals(shown) || media.getUrl() == null) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setTag(media);
            imageView.setOnClickListener(new ViewClickListener(this, 3));
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            Glide.with(imageView).load(media.getUrl()).into(imageView);
        }
        layoutImages(sourceBitmap, offsetX, offsetY, width);
    }

    /**
     * Gives each image the height its region has at the given width.
     */
    public void layoutImages(Bitmap bitmap, int x, int y, int width) {
        this.sourceBitmap = bitmap;
        this.offsetX = x;
        this.offsetY = y;
        if (width <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ArticleMedia media = (ArticleMedia) child.getTag();
            if (media != null && media.rect != null && media.rect.width > 0) {
                child.getLayoutParams().height = (int) ((long) width * media.rect.height / media.rect.width);
            }
        }
        requestLayout();
    }
}
