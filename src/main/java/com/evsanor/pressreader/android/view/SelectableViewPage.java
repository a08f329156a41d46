/*
 * A page thumbnail: the image fills the frame, fitted to the center, and a page-number label sits
 * at the bottom center. As a Checkable it shows the check state by padding itself and filling its
 * background blue, which shows as a frame around the image; setChecked changes the state and the
 * look together, and toggle goes through it.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A page thumbnail with its page number, framed when checked. */
public class SelectableViewPage extends FrameLayout implements Checkable {
    public final ImageView imageView;
    public final TextView pageNumberView;
    public boolean checked;

    public SelectableViewPage(Context context) {
        this(context, null);
    }

    public SelectableViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageNumberView = new TextView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pageNumberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /** Shows the 0-based position as a 1-based page number. */
    public void setPageNumber(int position) {
        // Example: position 0 shows "1".
        pageNumberView.setText(String.valueOf(position + 1));
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // 3 dp converted to pixels: at density 2 this gives 6 px on each side, showing the blue
        // background as a frame; unchecked gives 0 and a transparent background.
        int pad = checked ? (int) (3 * getResources().getDisplayMetrics().density) : 0;
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(checked ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
