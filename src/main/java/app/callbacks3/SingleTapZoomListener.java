/*
 * Reader menu callback that flips single-tap zoom. It dismisses the action menu, toggles
 * AppContext.singleTapZoom and saves it under single_tap_zoom, then stores the issue's current
 * zoom level as the render scale of the catalog entry for the open issue_id. Last, it recreates
 * the activity.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

import app.callbacks.RadioDataValidator;
import items.SectionItem;
import menu.FeedSection;
import config.AppContext;

public final class SingleTapZoomListener implements FeedSection.Listener {
   public final NewspaperView activity;
   public final SectionItem item;

   public SingleTapZoomListener(NewspaperView activity, SectionItem item) {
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
      // The operator flips the field in place and yields the new value; for example, false becomes
      // true and true is saved.
      boolean enabled = settings.singleTapZoom ^= true;
      RadioDataValidator.putBoolean(settings.preferences, "single_tap_zoom", enabled);
      // Throws NullPointerException if the intent has no extras or the catalog has no entry for
      // that id.
      activity.libraryCatalog.findByKey(activity.getIntent().getExtras().getString("issue_id")).setRenderScale(activity.issue.zoomLevel);
      activity.recreate();
   }
}
