/*
 * Rx consumers that route one emitted value to a target fixed at construction, with kind choosing
 * how both are cast and handled. Kinds 0 to 8 and the fallback each serve a different target:
 * starting masthead image downloads, posting an event built from a string and an int array,
 * updating the bookmarks list, reporting collection errors, reloading hub newspapers, refreshing
 * the selection toolbar, rerunning a search, publishing followers, adding a comment view and
 * replacing the order newspapers. If the target or value has the wrong type for the kind, the
 * first cast throws a ClassCastException.
 */
package app.download

import app.homefeed.CollectionFeed as BookmarksDataProvider
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Pair
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.ralraro.BookmarksFragment
import app.di2.AppContainer
import app.feed.model.HubViewModel
import app.home2.SearchViewModel
import app.order.IssueOrderViewModel
import app.share.ErrorConsumer
import app.util.CommonHelpers
import bus.EventBus
import collections.CollectionsViewModel
import androidx.core.content.ContextCompat
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView
import device.DeviceUtils
import events.ArticleEvent
import events.CatalogHolder
import events.CatalogItemsEvent
import events.ProfileFollowers
import app.download3.DownloadJob
import java.io.File
import adapters.AdBlockHolder
import votes.ArticleVotesChangedEvent as RequestResultEvent
import files.FileUtils
import io.reactivex.functions.Consumer

class ActionConsumer(
    val target: Any?,
    val kind: Int
) : Consumer<Any?> {
    override fun accept(o1: Any?) {
        when (kind) {
            0 -> {
                val v = target as LibraryItemDownloader
                val mastheadInfo = o1 as MastheadInfo
                // Each masthead image is requested at 24 dp scaled by screen density, so a density
                // of 2.0 asks for 48 px; blockingGet holds this thread until the request string is
                // ready.
                val whiteImageRequests: MutableList<String> = ArrayList()
                whiteImageRequests.add(
                    MastheadInfo.MastheadImageRequests.requestImage(
                        mastheadInfo.whiteImageId,
                        (DeviceUtils.density * 24).toInt()
                    ).blockingGet() as String
                )
                val whiteImageTask = DownloadJob(10, whiteImageRequests, v.issue.getWhiteMastheadFile(), v.issue)
                whiteImageTask.completionListener.set(PendingDownloadCallback(v))
                // Only the first task stored for this image gets enqueued
                if (v.cidLoader.compareAndSet(null, whiteImageTask)) {
                    v.executor.execute(whiteImageTask)
                }
                // The color image repeats the white-image steps with its own file, callback and
                // pageLoader slot, so the two images are enqueued independently.
                val colorImageRequests: MutableList<String> = ArrayList()
                colorImageRequests.add(
                    MastheadInfo.MastheadImageRequests.requestImage(
                        mastheadInfo.colorImageId,
                        (DeviceUtils.density * 24).toInt()
                    ).blockingGet() as String
                )
                val colorImageTask = DownloadJob(10, colorImageRequests, v.issue.getColorMastheadFile(), v.issue)
                colorImageTask.completionListener.set(SecondaryDownloadCallback(v))
                if (v.pageLoader.compareAndSet(null, colorImageTask)) {
                    v.executor.execute(colorImageTask)
                }
            }

            1 -> {
                val v = target as String
                val o = o1 as IntArray
                EventBus.instance.post(RequestResultEvent(v, o))
            }

            2 -> {
                val v = target as BookmarksFragment
                val e = o1 as ArticleEvent
                val eventArticle = e.article
                // The list scrolls to the top before it changes; this step is skipped when the
                // view is gone.
                if (null != v.recyclerView) {
                    v.recyclerView!!.scrollToPosition(0)
                }
                val isMeSet = (v.adapter!!.dataProvider as BookmarksDataProvider).collection
                val isFriendSet = eventArticle.collections as Set<String>
                // The article stays listed only while its collections match this provider's
                // collection; otherwise it is removed by display title, and the empty state is
                // recomputed in both cases.
                if (v.isCollectionInSet(isMeSet, isFriendSet)) {
                    v.adapter!!.addArticle(eventArticle)
                } else {
                    v.adapter!!.removeArticle(eventArticle.getDisplayTitle())
                }
                v.updateEmptyState()
                return
            }

            3 -> {
                val v = target as CollectionsViewModel
                val e = o1 as Throwable
                // postValue lets this run off the main thread; the throwable is turned into an
                // error resource using the view model's resources.
                v.collectionsState.postValue(CommonHelpers.throwableToErrorWithResources(e, v.resources) as app.core.Resource<app.model.CollectionList>)
                return
            }

            4 -> {
                val v = target as HubViewModel
                val event = o1 as CatalogHolder
                // The event's contents are not read, so any catalog event triggers a full reload.
                v.loadNewspapers()
                return
            }

            5 -> {
                val v = target as ToolbarActionsView
                val set = o1 as Set<*>
                var length = 0L
                // Only the direct children of each issue's storage directory are summed; an issue
                // with no directory or an empty one adds 0.
                for (i in set) {
                    val file = (i as Issue).getStorageDir(true)
                    var subFiles: Array<File>? = null
                    if (file != null) {
                        subFiles = file.listFiles()
                    }
                    val s = if (subFiles != null && subFiles.isNotEmpty()) subFiles.sumOf {
                        it.length()
                    } else 0L
                    length += s
                }
                // An empty selection clears the label; otherwise the label shows the count and the
                // total size, such as 3 followed by the text from FileUtils.formatFileSize.
                v.findViewById<TextView>(R.id.selection_size)
                    .setText(
                        if (set.isEmpty() ) "" else ErrorConsumer.formatChecked(
                            arrayOf(set.size, FileUtils.formatFileSize(
                                length
                            )),
                            2, "%d / %s", "format(format, *args)"))
                // Delete is enabled unless every selected issue is syncing, and unlock only when
                // at least one is; for an empty set all() is true for both checks, so both buttons
                // are disabled.
                val allSyncing = set.all { (it as Issue).isSyncing }
                val deleteEnabled = !allSyncing
                val noneSyncing = set.all { !(it as Issue).isSyncing }
                val unlockEnabled = !noneSyncing
                val dimIconColorDefault: Int = ContextCompat.getColor(
                    v.context,
                    R.color.navigation_text_color_disabled
                )
                val theme = v.context.theme
                val typedValue = TypedValue()
                theme.resolveAttribute(R.attr.colorTintPrimary, typedValue, true)
                val mainColor = typedValue.data
                val deleteColor: Int = if (deleteEnabled) mainColor else dimIconColorDefault
                v.findViewById<ImageView>(R.id.delete)
                    .setColorFilter(PorterDuffColorFilter(deleteColor, PorterDuff.Mode.SRC_IN))
                // Lock takes the same color and enabled state as delete.
                v.findViewById<ImageView>(R.id.lock)
                    .setColorFilter(PorterDuffColorFilter(deleteColor, PorterDuff.Mode.SRC_IN))
                v.findViewById<ImageView>(R.id.delete).setEnabled(deleteEnabled)
                v.findViewById<ImageView>(R.id.lock).setEnabled(deleteEnabled)
                val unlockColor: Int = if (unlockEnabled) mainColor else dimIconColorDefault
                v.findViewById<ImageView>(R.id.unlock)
                    .setColorFilter(PorterDuffColorFilter(unlockColor, PorterDuff.Mode.SRC_IN))
                v.findViewById<ImageView>(R.id.unlock).setEnabled(unlockEnabled)
                return
            }

            6 -> {
                val v = target as SearchViewModel
                val p = o1 as CatalogItemsEvent
                // Without an active service, the filter is not reset and the search is not rerun.
                val service: Service? = AppContainer.getInstance().getServiceManager().getActiveService()
                if (service != null) {
                    v.filter.setService(service)
                    v.submitSearch(v.query)
                }
                return
            }

            7 -> {
                val v = target as MutableLiveData<Any?>
                val v1 = o1 as ProfileFollowers
                // setValue must run on the main thread, so this consumer has to be observed there.
                v.setValue(v1)
                return
            }

            8 -> {
                val v = target as RawCommentsThreadView
                val pair = o1 as Pair<Int, AdBlockHolder.CommentHolder>
                // The holder is bound before its item view is appended to the container.
                v.bindCommentView(pair.first, pair.second)
                v.commentsContainer.addView((pair.second as AdBlockHolder.CommentHolder).itemView)
                return
            }

            else -> {
                val v = target as IssueOrderViewModel
                val newspapers = o1 as List<Issue>
                // The list is stored first so that the navigation, sub-item and issue-date
                // refreshes run after it has been replaced.
                v.orderModel.newspapers = newspapers
                v.updateNavigation()
                v.rebuildSubItems()
                v.reloadIssueDates()
                return
            }
        }
    }
}
