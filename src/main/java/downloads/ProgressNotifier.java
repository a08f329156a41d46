package downloads;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.HashSet;
import java.util.Set;

import app.di2.AppContainer;
import app.download.Issue;

/**
 * The notifications of the download service: one per issue while it downloads (with its
 * progress) and a summary of how many are running. Tapping one opens My Library.
 */
public class ProgressNotifier {
    public static final String CHANNEL = "com.evsanor.pressreader.android.channel_download";
    public static final int SUMMARY_ID = 0x7e57;

    /** The keys of the issues that have a notification up. */
    public final Set<String> shown = new HashSet<>();

    public PendingIntent createIntent(int requestCode) {
        Context context = AppContainer.getInstance().appContext;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("forceOpenFragment", "MyLibraryFragment");
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final synchronized void updateItem(Context context, Issue item) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = item.getIssueKey().hashCode();
        // An issue that no longer downloads (done, refused, or stopped at the mobile-data question) shows none: a late
        // progress report must not bring back a notification that refresh took down.
        if (item.isCompleted() || (!item.isBusy() && !item.isMarkedForSync())) {
            manager.cancel(id);
            shown.remove(item.getIssueKey());
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL)
                .setSmallIcon(R.drawable.logo_statusbar)
                .setContentTitle(item.getTitle())
                .setContentText(context.getString(R.string.download_progress, item.getProgress()))
                .setProgress(100, item.getProgress(), false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setContentIntent(createIntent(0));
        manager.notify(id, builder.build());
        shown.add(item.getIssueKey());
    }

    public final synchronized void updateSummary(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int running = 0;
        for (Issue item : AppContainer.getInstance().getAccountService().getItemsCopy()) {
            if (item.isBusy() && !item.isCompleted()) {
                running++;
            }
        }
        if (running == 0) {
            manager.cancel(SUMMARY_ID);
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL)
                .setSmallIcon(R.drawable.logo_statusbar)
                .setContentTitle(context.getResources().getQuantityString(R.plurals.downloads_running, running, running))
                .setOnlyAlertOnce(true)
                .setContentIntent(createIntent(0));
        manager.notify(SUMMARY_ID, builder.build());
    }

    /** Drops the notifications of issues that no longer download, then updates the summary. */
    public final synchronized void refresh(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> busy = new HashSet<>();
        for (Issue item : AppContainer.getInstance().getAccountService().getItemsCopy()) {
            if (item.isBusy() && !item.isCompleted()) {
                busy.add(item.getIssueKey());
            }
        }
        for (String key : new HashSet<>(shown)) {
            if (!busy.contains(key)) {
                manager.cancel(key.hashCode());
                shown.remove(key);
            }
        }
        updateSummary(context);
    }
}
