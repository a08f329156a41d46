package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.thumbnail.BaseThumbnailParams;

/**
 * The cover of an issue (gift cards, newspaper lists): the thumbnail its parameters load, fitted
 * into the given maximum size.
 */
public class NewspaperThumbnailView extends AppCompatImageView {
    public NewspaperThumbnailView(Context context) {
        this(context, null);
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Loads the thumbnail, no larger than maxWidth x maxHeight. */
    @SuppressWarnings("unchecked")
    public void load(int maxWidth, int maxHeight, BaseThumbnailParams params) {
        setMaxWidth(maxWidth);
        setMaxHeight(maxHeight);
        params.load(this).into(this);
    }

    /** A list cell of the given size showing the thumbnail. */
    public void bind(int width, int height, BaseThumbnailParams params) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
        }
        load(width, height, params);
    }

    /** Drops the cover and any load still running. */
    public void clear() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
    }
}
