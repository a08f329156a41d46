/*
 * A shared click listener whose onClick ignores every click.
 */
package app.listeners;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
   public static final EmptyClickListener instance = new EmptyClickListener();

   @Override
   public final void onClick(View view) {
   }
}
