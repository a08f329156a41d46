package drawer;

import android.view.View;

/** The reader's navigation panel as the side drawer holds it, on the side the issue reads from. */
public final class DrawerPanelHolder {
    public final View view;
    public final boolean rightToLeft;

    public DrawerPanelHolder(View view, boolean rightToLeft) {
        this.view = view;
        this.rightToLeft = rightToLeft;
    }
}
