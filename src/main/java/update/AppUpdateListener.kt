package update

import app.core.AppUpdateManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Judges the update info that Main asks for: an available update is offered at most once per
 * staleMs, as an immediate update once the installed version has been stale for maxAttempts days,
 * else as a flexible one.
 */
class AppUpdateListener(private val manager: AppUpdateManager) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return
        val prefs = manager.settings.preferences
        val now = System.currentTimeMillis()
        if (now - prefs.getLong("app_update_offered_at", 0L) < manager.staleMs) return
        val staleDays = info.clientVersionStalenessDays() ?: 0
        val type = if (staleDays >= manager.maxAttempts) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        if (!info.isUpdateTypeAllowed(type)) return
        prefs.edit().putLong("app_update_offered_at", now).apply()
        manager.startUpdate(info, type)
    }
}
