package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.kioskoymas.android.hc.R;

import ui.transitions.NavBar;

/**
 * A tab of the bottom navigation bar: an icon over a title. The selected tab shows its selected
 * icon. buttonName says which section the tab opens.
 */
public class NavigationBarButton extends LinearLayout {
    public NavBar.HelpSection buttonName;
    public final ImageView iconView;
    public final TextView titleView;
    public int iconRes;
    public int selectedIconRes;

    public NavigationBarButton(Context context) {
        this(context, null);
    }

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(12);
        // The bar is light under the app's dark theme, whose text colour is light: the titles get
        // dark text, the selected tab's in the accent colour.
        titleView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.pressreader_main_green), 0xFF424242}));
        addView(iconView);
        addView(titleView);
    }

    public void bind(int titleRes, int iconRes, int selectedIconRes) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        titleView.setText(titleRes);
        updateIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateIcon();
    }

    private void updateIcon() {
        int res = isSelected() && selectedIconRes != 0 ? selectedIconRes : iconRes;
        if (res != 0) {
            iconView.setImageResource(res);
        }
    }
}
