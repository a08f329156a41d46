package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that shows a property: its name above its value, with a divider line below.
 * The name may come from the layout's android:text.
 */
public class SettingsPropertyView extends LinearLayout {
    private final TextView name;
    private final TextView value;
    private final View divider;

    public SettingsPropertyView(Context context) {
        this(context, null);
    }

    public SettingsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // a row made in code has its size from the start (the subscriptions screen sets its height); a layout sets its own
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        name = new TextView(context);
        name.setPadding(padding, padding, padding, 0);
        value = new TextView(context);
        value.setPadding(padding, 0, padding, padding);
        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        addView(name);
        addView(value);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        name.setText(a.getText(0));
        a.recycle();
    }

    public TextView getName() {
        return name;
    }

    public TextView getValue() {
        return value;
    }

    /** The row itself (its layout params set the row's size). */
    public View getPropertyView() {
        return this;
    }

    public View getDivider() {
        return divider;
    }
}
