/*
 * Provides one shared click listener whose onClick reads ServiceFragment.REQUEST_CODE and does
 * nothing else with the click.
 */
package app.ui.callbacks;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int requestCode = ServiceFragment.REQUEST_CODE;
    }
}
