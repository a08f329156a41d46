/*
 * View binding for a display settings section: a root LinearLayout holding a container, nine
 * SettingsItemView rows and a footer TextView, with no divider. getRoot returns the root layout.
 */
package app.settings3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class DisplaySettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final SettingsItemView itemThree;

    @NonNull
    public final SettingsItemView itemTwo;

    @NonNull
    public final SettingsItemView itemFive;

    @NonNull
    public final SettingsItemView itemFour;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final SettingsItemView itemSeven;

    @NonNull
    public final SettingsItemView itemEight;

    @NonNull
    public final SettingsItemView itemOne;

    @NonNull
    public final SettingsItemView itemSix;

    @NonNull
    public final SettingsItemView itemNine;

    /**
     * Parameters run root, container, items one to nine, then footer. This order differs from the
     * scrambled field declarations, so callers must follow this list and not the field order.
     */
    public DisplaySettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull SettingsItemView itemOne,
            @NonNull SettingsItemView itemTwo,
            @NonNull SettingsItemView itemThree,
            @NonNull SettingsItemView itemFour,
            @NonNull SettingsItemView itemFive,
            @NonNull SettingsItemView itemSix,
            @NonNull SettingsItemView itemSeven,
            @NonNull SettingsItemView itemEight,
            @NonNull SettingsItemView itemNine,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.itemEight = itemEight;
        this.itemNine = itemNine;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer layout, not container.
        return rootView;
    }
}
