/*
 * Before each draw, sets a view's Y from the reference view's Y and half its height, the anchor's
 * Y, and half the view's own width.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

public final class VerticalAlignOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final /* synthetic */ View view;
    public final /* synthetic */ View anchor;
    public final /* synthetic */ View reference;

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.view;
        View anchor = this.anchor;
        View reference = this.reference;
        SplashFragment.Companion companion = SplashFragment.Companion;
        int width = view.getWidth();
        // Example: a reference Y of 100, an anchor Y of 20, a reference height of 60 and a view
        // width of 40 give 100 + 20 + 30 - 20 = 130; the halves use integer division, so odd sizes
        // round down.
        view.setY(reference.getY() + anchor.getY() + reference.getHeight() / 2 - width / 2);
        return true;
    }

    public VerticalAlignOnPreDraw(View view, View anchor, View reference) {
        this.view = view;
        this.anchor = anchor;
        this.reference = reference;
    }
}
