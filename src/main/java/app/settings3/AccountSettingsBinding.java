/*
 * View binding for an account settings section: a root LinearLayout holding a container, a
 * divider, four SettingsItemView rows and a footer TextView. getRoot returns the root layout.
 */
package app.settings3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class AccountSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final SettingsItemView itemOne;

    @NonNull
    public final SettingsItemView itemThree;

    @NonNull
    public final SettingsItemView itemTwo;

    @NonNull
    public final SettingsItemView itemFour;

    @NonNull
    public final View divider;

    /**
     * Parameters run root, container, divider, items one to four, then footer. This order differs
     * from the field declarations, so callers must follow this list.
     */
    public AccountSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull View divider,
            @NonNull SettingsItemView itemOne,
            @NonNull SettingsItemView itemTwo,
            @NonNull SettingsItemView itemThree,
            @NonNull SettingsItemView itemFour,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer layout, not container.
        return rootView;
    }
}
