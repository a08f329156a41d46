package com.evsanor.pressreader.android.radio.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The page behind the listening player: shows the current article's page image (or the article
 * image) full size; refresh() shows the last image again after a layout change.
 */
public class RadioPagePreview extends FrameLayout {
    public static final int DEFAULT_PAGE = 1;

    public final ImageView image;
    public Bitmap bitmap;
    public int page = DEFAULT_PAGE;

    public RadioPagePreview(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(int page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
        refresh();
    }

    public void refresh() {
        image.setImageBitmap(bitmap);
    }
}
