package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that starts an action: its name, and an arrow telling that it opens something.
 * The name may come from the layout's android:text.
 */
public class SettingsActionView extends LinearLayout {
    private final TextView name;

    public SettingsActionView(Context context) {
        this(context, null);
    }

    public SettingsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        name = new TextView(context);
        TextView arrow = new TextView(context);
        arrow.setText("\u203A");
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        name.setText(a.getText(0));
        a.recycle();
    }

    public TextView getName() {
        return name;
    }
}
