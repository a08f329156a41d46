package app.core;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import config.AppContext;
import timber.log.Timber;

/**
 * The Play in-app update of Main: the update info it gets is judged by the listener on
 * updateManager.getAppUpdateInfo() (flexible or immediate, at most once per staleMs), and a
 * flexible update that finished downloading is installed.
 */
public final class AppUpdateManager implements InstallStateUpdatedListener {
    public final Activity activity;
    public final com.google.android.play.core.appupdate.AppUpdateManager updateManager;
    public final AppContext settings;
    /** Request code of the update flow's activity result. */
    public final int updateFlowRequestCode = 1001;
    /** The least time between two offers of an update: one day. */
    public final long staleMs = 24L * 60 * 60 * 1000;
    /** Days a version may be stale before the update is offered as immediate. */
    public final int maxAttempts = 7;

    public AppUpdateManager(Activity activity) {
        this.activity = activity;
        this.settings = new AppContext(activity);
        this.updateManager = AppUpdateManagerFactory.create(activity);
        this.updateManager.registerListener(this);
    }

    /** Starts the update flow of the given type (0 flexible, 1 immediate). */
    public void startUpdate(AppUpdateInfo info, int type) {
        try {
            updateManager.startUpdateFlowForResult(info, type, activity, updateFlowRequestCode);
        } catch (IntentSender.SendIntentException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.completeUpdate();
        }
    }
}
