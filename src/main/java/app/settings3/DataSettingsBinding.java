/*
 * View binding for a data settings section: a root LinearLayout holding a container, a divider,
 * six SettingsItemView rows and a footer TextView. getRoot returns the root layout.
 */
package app.settings3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class DataSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final SettingsItemView itemOne;

    @NonNull
    public final SettingsItemView itemTwo;

    @NonNull
    public final SettingsItemView itemThree;

    @NonNull
    public final SettingsItemView itemFour;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final SettingsItemView itemSix;

    /**
     * Divider view, passed to the constructor right after container.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final SettingsItemView itemFive;

    /**
     * Parameters run root, container, divider, items one to six, then footer. This order differs
     * from the field declarations, so callers must follow this list.
     */
    public DataSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull View divider,
            @NonNull SettingsItemView itemOne,
            @NonNull SettingsItemView itemTwo,
            @NonNull SettingsItemView itemThree,
            @NonNull SettingsItemView itemFour,
            @NonNull SettingsItemView itemFive,
            @NonNull SettingsItemView itemSix,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer layout, not container.
        return rootView;
    }
}
