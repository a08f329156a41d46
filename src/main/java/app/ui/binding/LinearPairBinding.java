/*
 * View binding that pairs a LinearLayout root with a nested HeaderBinding and a content
 * LinearLayout. The class is not final, but getRoot is, and it returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public class LinearPairBinding implements ViewBinding {
    public final LinearLayout root;
    public final HeaderBinding headerView;
    public final LinearLayout contentView;
    public LinearPairBinding(
            LinearLayout root,
            HeaderBinding headerView,
            LinearLayout contentView
    ) {
        this.root = root;
        this.headerView = headerView;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
