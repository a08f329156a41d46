/*
 * Routes one RxJava event to one of several receivers: kind picks the type that target is cast to,
 * the type the event t must have, and the single call made on the target. Each instance is bound
 * to one target and one kind, so a subscription needs a consumer built with a matching pair. A
 * mismatch fails with a ClassCastException at the first event.
 */
package catalog

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import app.autotranslate.AutoTranslateStateMonitor
import app.bundles.BundleCatalogLoader
import app.content.ArticleApi
import app.di2.AppContainer
import app.download3.DownloadItemHolder
import app.fetch.PlayerEvent
import app.fetch.PlayerViewModel
import app.home2.PublicationsHubViewModel
import app.issue.Article
import app.openflow.ArticleOpenManager
import app.download.MyLibraryCatalog.CatalogChangedEvent
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.CatalogManager
import com.evsanor.pressreader.android.core.downloading.DownloadService
import events.ServicePair
import events.ServiceRef
import io.reactivex.functions.Consumer
import logging.Logger2
import java.util.Locale

/**
 * target is held as Any? and cast afresh on each event; it is never null-checked, so a null target
 * fails the cast in every branch.
 */
class DispatchingConsumer(
    val target: Any?,
    val kind: Int
) : Consumer<Any> {

    override fun accept(t: Any?) {
        when (kind) {
            // Kind 0: t must be the full list of publications, handed as it is to the catalog
            // manager to save; the element type is not checked here.
            0 -> {
                target as CatalogManager;
                @Suppress("UNCHECKED_CAST")
                target.saveItems(t as List<Publication>);
            }

            1 -> {
                target as BundleCatalogLoader;
                // The cast only checks the event type; none of its fields are read.
                t as ServicePair;
                // Any service change: refresh() itself compares the current service and reloads
                // only what needs it.
                target.refresh()
            }

            2 -> {
                target as DownloadService;
                t as DownloadItemHolder;
                val progressNotifier = target.progressNotifier;
                val baseContext = target.baseContext;
                val issue = t.item;
                // With auto-download disabled, no notification is posted.
                if (!AppContainer.getInstance().getAppConfiguration().autoDownload.enabled) {
                    return;
                }
                val syncService = AppContainer.getInstance().getSyncService();
                val appContext = AppContainer.getInstance().context;
                // The title puts the issue title into a string resource. The text line is the
                // issue date, formatted with the date_format_1 pattern in the default locale.
                val title = baseContext.getString(R.string.auto_download_issue_available, issue.title)
                val dateFormat = baseContext.getString(R.string.date_format_1)
                val defaultDateFormat = Locale.getDefault()
                val dateString = java.text.SimpleDateFormat(dateFormat, defaultDateFormat).format(issue.getIssueDate())
                val builder = syncService.buildNotification(
                    appContext,
                    null,
                    "MyLibraryFragment",
                    title,
                    dateString,
                    "com.evsanor.pressreader.android.channel_download"
                )
                builder.setAutoCancel(true)
                // A tap sends the intent built by the service's progress notifier, and
                // setAutoCancel removes the notification on that tap.
                val notification = progressNotifier.createIntent(1)
                builder.setContentIntent(notification)
                val service =
                    baseContext.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                // The id is the hash of the issue key, so a second notice for the same issue
                // replaces the first instead of stacking.
                val hashCode = issue.issueKey.hashCode()
                val notification2 = builder.build()
                service.notify(hashCode, notification2)
            }

            3 -> {
                target as String;
                t as Article;
                // Kind 3: the string target is the key paired with the article in the shared
                // article cache.
                ArticleApi.articleCache.add(ArticleApi.ArticleKey(target, t))
            }

            4 -> {
                target as AutoTranslateStateMonitor;
                t as ServiceRef;
                target.onServiceChecked()
            }

            6 -> {
                target as ArticleOpenManager;
                t as CatalogChangedEvent
                // A failing setup is only logged, so the exception does not leave accept.
                try {
                    target.setup()
                } catch (e: Throwable) {
                    Logger2.log(e)
                }
            }

            7 -> {
                target as PublicationsHubViewModel;
                t as Boolean;
                target.loadSections()
            }

            else -> {
                target as PlayerViewModel;
                t as Bitmap;
                target.emitEffect(PlayerEvent.ArticleImageChanged(t))
            }
        }
    }
}
