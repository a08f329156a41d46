package com.evsanor.pressreader.android.onboarding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One publication in the onboarding picker: its cover, its name and a progress mark while the cover
 * loads. A selected cell is drawn on a tinted background.
 */
public class PublicationCell extends LinearLayout {
    public final ImageView image;
    public final TextView name;
    public View progressView;

    public PublicationCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Clears what a previous publication left in this (reused) cell. */
    public void reset() {
        image.setImageDrawable(null);
        name.setText("");
        setSelected(false);
    }

    public void setName(String text) {
        name.setText(text);
    }

    public ImageView getImage() {
        return image;
    }

    public void setBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.parseColor("#0D47A1") : Color.TRANSPARENT);
    }
}
