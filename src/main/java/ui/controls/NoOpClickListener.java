/*
 * A shared click listener that does nothing. The fields a and instance refer to the same single
 * object.
 */
package ui.controls;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener a = new NoOpClickListener();
    public static final NoOpClickListener instance = a;

    @Override
    public final void onClick(View view) {
        // Clicks are deliberately ignored.
    }
}
