package settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.core.AccessCheckCallback;
import app.core.NewspaperInfo2;
import app.di2.AppContainer;
import app.download.Issue;
import app.issue.Article;
import app.search4.SearchQuery;
import com.evsanor.kioskoymas.android.hc.R;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import logging.Logger2;

/**
 * The host of an article or issue view's actions: every callback does nothing here, and each
 * screen overrides the ones it handles. Also the static checks that guard opening an issue
 * (access, the device clock) and the activity the app shows.
 */
public class SettingsHelper {

    /** The logger, for the callers that log through this class. */
    public static final Logger2.Sink instance = Logger2.instance;

    /** Attributes of OrderImageView: 0 = useEmptyBitmap. */
    public static final int[] ORDER_IMAGE_VIEW_ATTRS = {R.attr.useEmptyBitmap};

    /** The activity last started, while it is in front. */
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /** The activities between their start and their stop. */
    private static final Map<Activity, Boolean> startedActivities = new WeakHashMap<>();

    private static final long CLOCK_TOLERANCE_MS = 24L * 60 * 60 * 1000;

    public void onArticleOpened(Article article) {
    }

    public void onArticleAnchored(Article article) {
    }

    public void onArticleClicked(Article article, View view) {
    }

    public void onArticleChanged(Article article) {
    }

    public void onArticleSelected(Article article) {
    }

    public void onArticleAction(Article article, View view) {
    }

    public void onItemSelected(SearchQuery query) {
    }

    public void openIssue() {
    }

    public void onIssueOpened() {
    }

    public void onClosed() {
    }

    public void onMenuDismissed() {
    }

    public void openSettings() {
    }

    public void reset() {
    }

    public void pageSetUpdated() {
    }

    public void clearState() {
    }

    public void setLegacyText(String articleId, String text) {
    }

    public void setArticleCount(String articleId, int count) {
    }

    public void onCommentsCountChanged(String articleId, int count) {
    }

    public void onStatusChanged(String status, String articleName) {
    }

    public void onLinkOpened(String url, int articlesLoaded) {
    }

    /** Called from onStart and onStop: remembers the activity from its start to its stop. */
    public static void update(Activity activity) {
        if (startedActivities.remove(activity) == null) {
            startedActivities.put(activity, Boolean.TRUE);
            currentActivity = new WeakReference<>(activity);
        } else if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    /** An expired issue needs its access renewed before it opens. */
    public static boolean needsAuthorization(Issue issue, Activity activity) {
        return issue.isExpired;
    }

    /**
     * True when the device clock was set back by more than a day since it was last seen, so time
     * limits can't be trusted. The latest time seen is kept.
     */
    public static boolean isClockInvalid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("clock", 0);
        long now = System.currentTimeMillis();
        long latest = preferences.getLong("latest_time", 0L);
        if (now + CLOCK_TOLERANCE_MS < latest) {
            return true;
        }
        if (now > latest) {
            preferences.edit().putLong("latest_time", now).apply();
        }
        return false;
    }

    /**
     * Looks the newspaper up in the library and checks its access: a purchase flow opens when it
     * needs authorization, else onPermissionGranted runs.
     */
    public static void checkAccessAndRun(Activity activity, CompositeDisposable disposables, NewspaperInfo2 newspaper,
                                         Function0 onPermissionGranted) {
        AccessCheckCallback callback = new AccessCheckCallback(activity, newspaper, onPermissionGranted);
        disposables.add(Single.fromCallable(() -> newspaper instanceof Issue ? (Issue) newspaper
                        : AppContainer.getInstance().getAccountService().findByKeyAndDate(newspaper.getCid(), newspaper.getIssueDate()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    /** Checks the issue's access and then runs the action, or opens the purchase flow instead. */
    public static void checkAndOpen(Activity activity, Object source, Issue issue, Function0 action) {
        new AccessCheckCallback(activity, issue, action).accept(issue, null);
    }
}
