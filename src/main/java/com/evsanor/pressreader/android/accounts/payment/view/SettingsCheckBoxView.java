package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row with a switch: its name, an optional description (hidden until set), and the
 * switch. The switch itself takes no clicks: the row's click listener decides and sets its state.
 * The name may come from the layout's android:text.
 */
public class SettingsCheckBoxView extends LinearLayout {
    private final TextView name;
    private final TextView description;
    private final SwitchCompat checkBox;

    public SettingsCheckBoxView(Context context) {
        this(context, null);
    }

    public SettingsCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = new TextView(context);
        description = new TextView(context);
        description.setVisibility(View.GONE);
        texts.addView(name);
        texts.addView(description);
        checkBox = new SwitchCompat(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(checkBox);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        name.setText(a.getText(0));
        a.recycle();
    }

    public TextView getName() {
        return name;
    }

    public TextView getDescription() {
        return description;
    }

    public SwitchCompat getCheckBox() {
        return checkBox;
    }
}
