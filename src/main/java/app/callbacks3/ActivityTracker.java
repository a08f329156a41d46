/*
 * Lifecycle callbacks that each BaseActivity registers on the application. On every resume of any
 * activity, it records that activity's class in BaseActivity.lastResumedClass and passes the
 * activity to MainContentController. It unregisters itself when its own owner is destroyed.
 */
package app.callbacks3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   public final BaseActivity owner;

   public ActivityTracker(BaseActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      Activity owner = this.owner;
      // Destroys of other activities are ignored; only the owner's destruction removes this
      // tracker, so it does not stay registered after its owner is gone.
      if (activity == owner) {
         owner.getApplication().unregisterActivityLifecycleCallbacks(this);
      }

   }

   @Override
   public final void onActivityPaused(Activity activity) {
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      // This runs for every activity in the application, not only the owner; with several trackers
      // registered, each one repeats these writes.
      BaseActivity.lastResumedClass = activity.getClass();
      app.di3.MainContentController.setActivity(activity);
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }
}
