/*
 * Computes the target's y so that its middle lines up with the anchor's vertical middle, measured
 * in parent or window coordinates as useViewY chooses.
 */
package app.ui3;

import android.view.View;

/** Vertically centers the target view on the anchor view. */
public final class CenterOnAnchor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final View anchor;
    public final boolean useViewY;
    public final View target;

    public CenterOnAnchor(View anchor, boolean useViewY, View target) {
        super(0);
        this.anchor = anchor;
        this.useViewY = useViewY;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        View view = this.anchor;
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        float y = this.useViewY ? view.getY() : (float) iArr[1];
        int width = this.target.getWidth();
        // Half sizes use integer division; an anchor top of 100, height 40 and target width 20
        // give setY(100 + 20 - 10) = 110.
        float height = y + ((float) (view.getHeight() / 2));
        this.target.setY(height - ((float) (width / 2)));
        return kotlin.Unit.INSTANCE;
    }
}
