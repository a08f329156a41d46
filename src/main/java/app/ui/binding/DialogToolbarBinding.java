/*
 * View binding for a dialog toolbar. bind looks up the back, close, confirm and title children of
 * a Toolbar and builds the binding from them. If a required child is missing, it throws an error
 * naming the first one not found. The Toolbar itself is the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.ViewBindingKt;

import com.evsanor.kioskoymas.android.hc.R;

import androidx.viewbinding.ViewBinding;

public final class DialogToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;

    public final ImageButton backButton;

    public final ImageButton closeButton;

    public final TextView confirmView;

    public final TextView titleView;

    public DialogToolbarBinding(
            Toolbar toolbar,
            ImageButton backButton,
            ImageButton closeButton,
            TextView confirmView,
            TextView titleView
    ) {
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.confirmView = confirmView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return toolbar;
    }

    /**
     * Looks up the required views in a fixed order and sets id before each lookup, so the error
     * names the first view missing. For example, if back and close are found but confirm is not,
     * the message carries the dialog_confirm resource name.
     */
    public static DialogToolbarBinding bind(View rootView) {
        int id = R.id.dialog_back;
        ImageButton backButton = (ImageButton) ViewBindingKt.findChildViewById(rootView, R.id.dialog_back);
        if (backButton != null) {
            id = R.id.dialog_close;
            ImageButton closeButton = (ImageButton) ViewBindingKt.findChildViewById(rootView, R.id.dialog_close);
            if (closeButton != null) {
                id = R.id.dialog_confirm;
                TextView confirmView = (TextView) ViewBindingKt.findChildViewById(rootView, R.id.dialog_confirm);
                if (confirmView != null) {
                    id = R.id.dialog_title;
                    TextView titleView = (TextView) ViewBindingKt.findChildViewById(rootView, R.id.dialog_title);
                    if (titleView != null) {
                        // Optional view: looked up but not required.
                        ImageButton doneButton = (ImageButton) ViewBindingKt.findChildViewById(rootView, R.id.dialog_toolbar_done);

                        // Casts the root, so a root view that is not a Toolbar throws
                        // ClassCastException.
                        Toolbar toolbar = (Toolbar) rootView;
                        return new DialogToolbarBinding(
                                toolbar,
                                backButton,
                                closeButton,
                                confirmView,
                                titleView
                        );
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
