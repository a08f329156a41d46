/*
 * View binding over a ConstraintLayout root with title, subtitle and action text views. It only
 * stores the references passed in, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView actionView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ConstraintTextBinding(
            ConstraintLayout root,
            TextView actionView,
            TextView subtitleView,
            TextView titleView
    ) {
        this.root = root;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
