/*
 * View binding for one order entry. It holds references to a LinearLayout root, an action button,
 * a card view, an image container, an order image, and date, status and title text views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.pressreader.android.view.OrderImageView;

import androidx.viewbinding.ViewBinding;

public final class OrderItemBinding implements ViewBinding {
    public final LinearLayout root;

    public final MaterialButton actionButton;

    public final CardView cardView;

    public final FrameLayout imageContainer;

    public final OrderImageView orderImage;

    public final TextView dateView;

    public final TextView statusView;

    public final TextView titleView;

    /**
     * Stores each reference exactly as passed, without null checks, so the caller must supply
     * every view.
     */
    public OrderItemBinding(
            LinearLayout root,
            MaterialButton actionButton,
            CardView cardView,
            FrameLayout imageContainer,
            OrderImageView orderImage,
            TextView dateView,
            TextView statusView,
            TextView titleView
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.imageContainer = imageContainer;
        this.orderImage = orderImage;
        this.dateView = dateView;
        this.statusView = statusView;
        this.titleView = titleView;
    }

    /**
     * Returns the LinearLayout passed in as root.
     */
    @Override
    public final View getRoot() {
        return root;
    }

}
