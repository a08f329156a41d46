/*
 * Reader menu callback that toggles smart zoom. It dismisses the action menu, writes the negation
 * of smartZoomEnabled() to the smart_zoom preference, and invalidates renderView when it exists.
 * Unlike the single-tap toggle, the activity is not recreated.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import items.SectionItem;
import menu.FeedSection;
import config.AppContext;

public final class SmartZoomListener implements FeedSection.Listener {
   public final NewspaperView activity;
   public final SectionItem item;

   public SmartZoomListener(NewspaperView activity, SectionItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onItemSelected(int position) {
      NewspaperView activity = this.activity;
      SectionItem item = this.item;
      String tag = NewspaperView.TAG;
      activity.dismissMenu(activity.actionDialog);
      AppContext settings = activity.appContext;
      boolean enabled = !settings.smartZoomEnabled();
      settings.preferences.edit().putBoolean("smart_zoom", enabled).apply();
      // Skipped when renderView is null, so no redraw is requested for a view that does not exist.
      View view = activity.renderView;
      if (view != null) {
         view.invalidate();
      }

   }
}
