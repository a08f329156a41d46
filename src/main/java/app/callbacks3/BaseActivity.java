/*
 * Base screen for the app's activities. It keeps the screen awake during reading with an idle
 * timeout, asks before downloads over mobile data, and tracks foreground and background
 * transitions across all activities. Touches and key presses refresh lastTouchTime and call
 * setKeepScreenOn, and the idleCheck runnable reschedules itself until the timeout passes and then
 * clears the flag. onStart and onStop count started activities in AppVersionTracker to find the
 * first start and the last stop, writing crash, first-run, long-session and background flags to
 * preferences. onCreate registers an ActivityTracker and may subscribe to Marker events; onDestroy
 * cancels that subscription.
 */
package app.callbacks3;

import android.net.ConnectivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;

import java.util.Objects;

import app.callbacks.RadioDataValidator;
import app.core.AppVersionTracker;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import app.download.Issue;
import app.homefeed.FeedActionHandler;
import device.DeviceUtils;
import bus.EventBus;
import settings.SettingsHelper;
import config.AppContext;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
   /**
    * Written by ActivityTracker each time any activity resumes.
    */
   public static Class<?> lastResumedClass;
   public boolean keepScreenOn;
   public io.reactivex.internal.subscribers.LambdaSubscriber disposable;
   public androidx.appcompat.app.AlertDialog wifiDialog;
   public boolean paused;
   /**
    * Starts at construction, so the first idle timeout counts from when the activity was created.
    */
   public long lastTouchTime = System.currentTimeMillis();
   /**
    * Reschedules itself for the time left until the timeout. For example, with a 60000 ms timeout
    * and a last touch 45000 ms ago, it runs again in 15000 ms; Math.max keeps the delay at least 1
    * ms. Math.abs keeps a clock set backwards from counting as a long idle period.
    */
   public Runnable idleCheck = new Runnable() {
      @Override
      public final void run() {
         // Stops when the activity is finishing or the timeout is 0; only NewspaperView gets a
         // non-zero timeout.
         if (!BaseActivity.this.isFinishing() && BaseActivity.this.getIdleTimeoutMs() > 0L) {
            DeviceUtils.getMainHandler().removeCallbacks(BaseActivity.this.idleCheck);
            if (Math.abs(System.currentTimeMillis() - BaseActivity.this.lastTouchTime) >= BaseActivity.this.getIdleTimeoutMs()) {
               BaseActivity.this.setKeepScreenOn(false);
            } else {
               DeviceUtils.getMainHandler().postDelayed(BaseActivity.this.idleCheck, Math.max(1L, BaseActivity.this.lastTouchTime + BaseActivity.this.getIdleTimeoutMs() - System.currentTimeMillis()));
            }

         }
      }
   };

   /**
    * A call with an unchanged value does nothing, so touches while the screen is already kept on
    * do not repost idleCheck; the pending check picks up the newer lastTouchTime when it runs.
    */
   public final void setKeepScreenOn(boolean keepOn) {
      if (keepOn != this.keepScreenOn) {
         this.keepScreenOn = keepOn;
         DeviceUtils.getMainHandler().removeCallbacks(this.idleCheck);
         // The window's keep-screen-on flag is cleared first so it stays set only while
         // keepOn holds.
         this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         if (keepOn) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // When the configuration always keeps the screen on, no idle check is scheduled and
            // the flag stays set until setKeepScreenOn(false), for example in onPause.
            if (!AppContainer.getInstance().getAppConfiguration().reading.keepScreenOn) {
               DeviceUtils.getMainHandler().postDelayed(this.idleCheck, Math.max(1L, this.lastTouchTime + this.getIdleTimeoutMs() - System.currentTimeMillis()));
            }
         }

      }
   }

   /**
    * Returns true when the warning dialog was shown, in which case the action goes to the positive
    * button's listener instead of running here. Returns false after running the action directly.
    */
   public final boolean runWithDownloadCheck(Runnable action, Issue issue) {
      boolean finishing = this.isFinishing();
      boolean dialogShown = false;
      // A finishing or paused activity, or a null issue, skips the dialog and runs the action at
      // once.
      if (!finishing && !this.paused && issue != null) {
         androidx.appcompat.app.AlertDialog dialog = this.wifiDialog;
         if (dialog == null || !dialog.isShowing()) {
            // A dialog that exists but is no longer showing is dismissed and cleared before a new
            // one may be built.
            dialog = this.wifiDialog;
            if (dialog != null) {
               dialog.dismiss();
               this.wifiDialog = null;
            }

            // Ask before downloading a large file over a mobile connection
            if (!AppContainer.getInstance().getAppConfiguration().general.disableMobileWarning && ((ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
               // Throws NullPointerException when there is no server config.
               Objects.requireNonNull(AppContainer.getInstance().getServerConfig());
               // The warning appears only on a connected, non-Wi-Fi network and for an issue that
               // is not hidden.
               if (!NetworkUtils.isOnWifi() && NetworkUtils.isConnected() && !issue.isHidden) {
                  ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.Theme_Pressreader);
                  View view = LayoutInflater.from(themedContext).inflate(R.layout.download_using_wifi_only, null);
                  CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
                  // The checkbox starts from the server config's Wi-Fi-only download setting.
                  checkBox.setChecked(AppContainer.getInstance().getServerConfig().isWifiOnlyDownload());
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(themedContext, R.style.Theme_Pressreader_Info_Dialog_Alert);
                  builder.setTitle(R.string.downloading_large_file);
                  builder.setView(view);
                  builder.setNegativeButton(R.string.btn_cancel, new BackClickListener(issue, 0));
                  builder.setPositiveButton(R.string.proceed, new ConfirmCheckBoxListener(checkBox, issue, action));
                  this.wifiDialog = builder.create();
                  this.wifiDialog.show();
                  dialogShown = true;
               }
            }
         }
      }

      if (!dialogShown) {
         // A failure in the action is logged and sent to the exception reporter instead of
         // propagating to the caller.
         try {
            action.run();
         } catch (Throwable error) {
            timber.log.Timber.e(error);
            AppContainer.getInstance().exceptionReporter.recordException(error);
         }
      }

      return dialogShown;
   }

   public final void resetIdleTimer() {
      this.lastTouchTime = System.currentTimeMillis();
      boolean keepOn;
      // The screen is kept on when there is a positive idle timeout or the configuration always
      // keeps it on.
      if (this.getIdleTimeoutMs() <= 0L && !AppContainer.getInstance().getAppConfiguration().reading.keepScreenOn) {
         keepOn = false;
      } else {
         keepOn = true;
      }

      this.setKeepScreenOn(keepOn);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Every touch restarts the idle timer before the event is dispatched.
      this.resetIdleTimer();
      return super.dispatchTouchEvent(event);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The container is created before the getInstance() calls below use it.
      AppContainer.createWithDefaults(this.getApplicationContext());
      // Each activity instance gets its own tracker, which removes itself when this activity is
      // destroyed.
      this.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(this));
      if (this.shouldLockPortrait()) {
         // Phones are locked to portrait, tablets may rotate.
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }

      if (AppContainer.getInstance().getAppConfiguration().reading.eventsEnabled) {
         // Marker events reach FeedActionHandler on the main thread, and the subscription is kept
         // so onDestroy can cancel it.
         this.disposable = (io.reactivex.internal.subscribers.LambdaSubscriber) EventBus.instance.observe(Marker.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FeedActionHandler(this, 0));
      }

   }

   @Override
   public void onDestroy() {
      io.reactivex.internal.subscribers.LambdaSubscriber subscription = this.disposable;
      if (subscription != null) {
         io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
      }

      try {
         // NullPointerException and IllegalStateException from the superclass are logged under the
         // SuppressedException tag and not rethrown.
         super.onDestroy();
      } catch (NullPointerException | IllegalStateException error) {
         timber.log.Timber.Forest logger = timber.log.Timber.Forest;
         logger.tag("SuppressedException");
         logger.e(error);
      }

   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // A key press restarts the idle timer just as a touch does.
      this.resetIdleTimer();

      try {
         boolean handled = super.onKeyDown(keyCode, event);
         return handled;
      } catch (IllegalStateException error) {
         timber.log.Timber.e(error);
         return false;
      }
   }

   @Override
   public void onPause() {
      // Pausing clears keep-screen-on and any download dialog; paused also makes
      // runWithDownloadCheck run actions without asking.
      this.setKeepScreenOn(false);
      this.paused = true;
      androidx.appcompat.app.AlertDialog dialog = this.wifiDialog;
      if (dialog != null) {
         dialog.dismiss();
         this.wifiDialog = null;
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.paused = false;
      AppContainer.getInstance().getReaderSettings().refreshIfStale();
      this.supportInvalidateOptionsMenu();
      boolean keepOn;
      // Same rule as resetIdleTimer, but lastTouchTime is not refreshed here.
      if (this.getIdleTimeoutMs() <= 0L && !AppContainer.getInstance().getAppConfiguration().reading.keepScreenOn) {
         keepOn = false;
      } else {
         keepOn = true;
      }

      this.setKeepScreenOn(keepOn);
   }

   @Override
   public void onStart() {
      AppVersionTracker tracker = AppVersionTracker.getInstance();
      // First started activity marks the app as coming to the foreground
      if (++tracker.startedCount == 1) {
         tracker.sessionStart = System.currentTimeMillis();
         // A first run already recorded while the previous session never marked the background
         // means the app ended without the last onStop, so the current version is saved as the
         // unhandled-crash version.
         if (!tracker.settings.preferences.getBoolean("app_background", false) && tracker.settings.preferences.getBoolean("app_first_run", false)) {
            AppContext settings = tracker.settings;
            settings.preferences.edit().putString("unhandled_crash_app_version", settings.buildInfo.version).apply();
         }
         if (!tracker.settings.preferences.getBoolean("app_first_run", false)) {
            RadioDataValidator.putBoolean(tracker.settings.preferences, "app_first_run", true);
         }
         RadioDataValidator.putBoolean(tracker.settings.preferences, "app_background", false);
      }
      SettingsHelper.update(this);
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
      SettingsHelper.update(this);
      AppVersionTracker tracker = AppVersionTracker.getInstance();
      int count = tracker.startedCount;
      // The count never goes below zero, even if stops outnumber starts.
      if (count > 0) {
         tracker.startedCount = count - 1;
      }
      // Last stopped activity marks the app as gone to the background
      if (tracker.startedCount == 0) {
         if (!tracker.settings.preferences.getBoolean("had_long_session", false)) {
            long now = System.currentTimeMillis();
            long start = tracker.sessionStart;
            // 300000 ms is five minutes. A session start of 0 falls back to the current time,
            // giving zero elapsed time and no long session.
            if (now - (start == 0L ? System.currentTimeMillis() : start) > 300000L) {
               RadioDataValidator.putBoolean(tracker.settings.preferences, "had_long_session", true);
            }
         }
         RadioDataValidator.putBoolean(tracker.settings.preferences, "app_background", true);
      }
   }

   @Override
   public final void setTitle(int titleId) {
      super.setTitle(titleId);
      // The support action bar, when present, shows the same title as the window.
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setTitle(titleId);
      }

   }

   @Override
   public void setTitle(CharSequence title) {
      super.setTitle(title);
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setTitle(title);
      }

   }

   public final void applyTheme() {
      // The configuration's dark theme overrides everything; otherwise the server config decides.
      // setTheme affects only views inflated after it is called.
      if (AppContainer.getInstance().getAppConfiguration().general.darkTheme) {
         this.setTheme(R.style.Theme_Pressreader_DarkHomefeed);
      } else if (AppContainer.getInstance().getServerConfig().isDarkMode(this)) {
         this.setTheme(R.style.Theme_Pressreader_DarkHomefeed);
      } else {
         this.setTheme(R.style.Theme_Pressreader);
      }

   }

   public final long getIdleTimeoutMs() {
      // Only NewspaperView screens use the server's postponeSleep; all others return 0, which
      // disables the idle timer.
      return this.isNewspaperView() ? AppContainer.getInstance().getServerConfig().postponeSleep : 0L;
   }

   public boolean isNewspaperView() {
      return this instanceof NewspaperView;
   }

   public boolean shouldLockPortrait() {
      return !DeviceUtils.isTablet();
   }

   public final void resetSleepTimer() {
      resetIdleTimer();
   }

   public final long getSleepTimeout() {
      return getIdleTimeoutMs();
   }

   /** The active network; null without one. */
   public android.net.NetworkInfo getNetworkState() {
      return ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
   }

   /** Opens an issue that is not complete only after the download check (runWithDownloadCheck). */
   public final boolean checkIssueAccess(Runnable action, Issue issue) {
      return runWithDownloadCheck(action, issue);
   }

   /**
    * Window set-up of the reading screens: the screen stays on while reading, and in full-screen
    * mode the pages are laid out behind the system bars.
    */
   public final void applyWindowSettings() {
      // Keeping the screen on here goes through setKeepScreenOn, so the idle timeout still applies
      // unless the configuration always keeps the screen on.
      setKeepScreenOn(true);
      if (AppContainer.getInstance().getAppContext().fullScreen) {
         this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
      }
   }

   /** Screens that lay their content out as a collection (the document reader) say so. */
   public boolean doesUseCollectionLayout() {
      return false;
   }

   /** A screen that is the root of the app's navigation (the main screen); readers are not. */
   public boolean isNavigationRoot() {
      return true;
   }

   /**
    * Empty event type; onCreate subscribes to events of this class on the EventBus.
    */
   public static final class Marker {
   }
}
