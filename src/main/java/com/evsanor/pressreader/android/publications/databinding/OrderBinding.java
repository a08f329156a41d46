/*
 * Looks up the order screen's views by id once, on a root view that already exists, and keeps them
 * in final fields so later code reads fields instead of searching the tree again. The constructor
 * is private, so bind is the only way to build a binding. getRoot hands back the same root the
 * lookup started from.
 */
package com.evsanor.pressreader.android.publications.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.OrderImageTitle;
import com.evsanor.pressreader.android.view.OrderImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the order screen (layout order; app.order.OrderBindingInflater builds it). The
 * title strip, hot-zone logo, gesture overlay, app bar, large-landscape scroll view and listen
 * button are in some layout variants only: null where the layout has none.
 */
public final class OrderBinding implements ViewBinding {
    public final View rootView;
    public final View orderScreenRoot;
    public final OrderImageView orderThumbnail;
    public final OrderImageTitle thumbnailTitleLayout;
    public final ImageView orderHotZoneLogo;
    public final View orderGestureOverlayView;
    public final AppBarLayout orderAppbar;
    public final MaterialButton orderscreenFollowButton;
    public final View orderRootScrollViewLargeLand;
    public final Toolbar toolbar;
    public final View toolbarListen;

    /**
     * Each findViewById result is cast to its field's type through the generic return, so a view
     * with the right id but another class fails here with ClassCastException. The search also
     * tests rootView itself, so a root that carries one of these ids fills that field with the
     * root.
     */
    private OrderBinding(View rootView) {
        this.rootView = rootView;
        this.orderScreenRoot = rootView.findViewById(R.id.order_screen_root);
        this.orderThumbnail = rootView.findViewById(R.id.order_thumbnail);
        this.thumbnailTitleLayout = rootView.findViewById(R.id.thumbnail_title_layout);
        this.orderHotZoneLogo = rootView.findViewById(R.id.order_hot_zone_logo);
        this.orderGestureOverlayView = rootView.findViewById(R.id.order_gesture_overlay_view);
        this.orderAppbar = rootView.findViewById(R.id.order_appbar);
        this.orderscreenFollowButton = rootView.findViewById(R.id.orderscreen_follow_button);
        this.orderRootScrollViewLargeLand = rootView.findViewById(R.id.order_root_scroll_view_large_land);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.toolbarListen = rootView.findViewById(R.id.toolbar_listen);
    }

    /**
     * Does no inflation; each call makes a new binding and repeats every lookup on the given tree.
     */
    public static OrderBinding bind(View rootView) {
        return new OrderBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
