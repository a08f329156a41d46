/*
 * Stores a view, a drawable slot index and a color filter until run is called, so the tint can be
 * applied later on whatever thread runs it.
 */
package app.ui;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

/**
 * Applies a color filter to one compound drawable of an action menu item view.
 */
public final class ActionItemTintRunnable implements Runnable {
    public final View view;
    public final int index;
    public final PorterDuffColorFilter filter;

    public ActionItemTintRunnable(View view, int index, PorterDuffColorFilter filter) {
        this.view = view;
        this.index = index;
        this.filter = filter;
    }

    @Override
    public final void run() {
        // The view must be an ActionMenuItemView, and the slot index refers to the left, top,
        // right or bottom compound drawable (0 to 3); that slot must hold a drawable.
        ActionMenuItemView actionView = (ActionMenuItemView) view;
        Drawable drawable = actionView.getCompoundDrawables()[index];
        // mutate gives this drawable its own state, so the filter does not spread to other
        // drawables sharing the same resource.
        drawable.mutate().setColorFilter(filter);
    }
}
