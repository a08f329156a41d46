package com.evsanor.pressreader.android.reading.seltanix.dialog;

import android.content.Context;
import android.text.method.ArrowKeyMovementMethod;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An article's text laid out for copying: selectable text (its select-all button selects all of it:
 * MultiClickListener kind 5).
 */
public class CopyArticleView extends FrameLayout {
    public final TextView articleText;

    public CopyArticleView(Context context, CharSequence text) {
        super(context);
        articleText = new TextView(context);
        articleText.setTextIsSelectable(true);
        articleText.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        articleText.setText(text, TextView.BufferType.SPANNABLE);
        addView(articleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Handles the view's close button (ViewClickListener2 kind 6). */
    public interface Listener {
    }
}
