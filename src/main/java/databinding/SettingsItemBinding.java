/*
 * Holds a settings row's views, already found by its caller and passed in through the constructor,
 * so this binding does no lookups of its own.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of a settings row (layout_settings_item) inside its SettingsItemView. */
public final class SettingsItemBinding implements ViewBinding {
    public final View root;
    public final CheckBox checkbox;
    public final LinearLayout llContainer;
    public final TextView tvDescription;
    public final TextView tvTitle;

    /**
     * Stores the arguments as given, with no null checks; getRoot() returns root unchanged.
     */
    public SettingsItemBinding(View root, CheckBox checkbox, LinearLayout llContainer, TextView tvDescription, TextView tvTitle) {
        this.root = root;
        this.checkbox = checkbox;
        this.llContainer = llContainer;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
