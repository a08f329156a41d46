package com.evsanor.pressreader.android.radio.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/** The preview for listening to a feed (no issue pages): the article's image, cropped to fill. */
public class HomeFeedRadioPagePreview extends RadioPagePreview {
    public HomeFeedRadioPagePreview(Context context) {
        super(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
