/*
 * Routes RxJava consumer callbacks to many unrelated handlers: the constructor's type code picks
 * one branch, which casts both the emitted value and target to the types that branch expects and
 * then acts on the target. If the value or target does not match the chosen branch, the cast
 * throws instead of being skipped. Codes 0 to 12 each have their own branch, and every other code
 * goes to the issue-order branch at the end.
 */
package app.callbacks2

import android.view.View
import app.App
import app.ralraro.BookmarksFragment
import model.ArticleItem
import items.SectionItem
import app.bookmarks.BookmarkEvent
import bus.EventBus
import app.catalog.FeaturedViewModel
import hotzone.HotzoneDetails as SearchQuery
import app.core.Maybe
import app.core.Resource
import app.di2.AppContainer
import app.download.LibraryItemDownloader
import app.feed.holders.GiftViewHolder
import app.feed.model.HubViewModel
import app.homefeed.CollectionFeed as BookmarksDataProvider
import app.issue.Article
import app.issue.IssuePage
import logging.Logger2
import app.newspapers.NewspapersViewModel
import app.order.IssueOrderEvent
import app.order.IssueOrderViewModel
import app.progress.ProgressPanel
import files.FileUtils
import auth.dialog.AuthProvider
import catalog.Publication
import com.google.gson.JsonElement
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.pageslider.PageSliderController
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView
import events.CatalogItems
import events.CatalogItemsEvent
import events.LinkItem
import events.ServicePair
import java.util.ArrayList
import java.util.zip.ZipFile

/**
 * Consumer that hands the received value to the handler selected by [type], acting on [target].
 */
class TaskConsumer(val target: Any,
                   val type: Int) : io.reactivex.functions.Consumer<Any?> {
    /**
     * Each branch reads t and target only through its own casts, so the same instance must always
     * be paired with values of one kind.
     */
    override fun accept(t: Any?) {
        when (type) {
            // Login result: the user counts as new if either isUserNew or IsUserNew is present and
            // true, so {"authKey":"k","IsUserNew":true} reports onResult("k", true).
            0 -> {
                val it1 = t as JsonElement?
                val listener = target as AuthProvider.ResultListener
                if (it1 != null) {
                    // Gson's asJsonObject throws if the element is not a JSON object.
                    val obj = it1.asJsonObject
                    val authKey = obj.get("authKey")
                    val isUserNew = obj.has("isUserNew") && obj.get("isUserNew").asBoolean ||
                        obj.has("IsUserNew") && obj.get("IsUserNew").asBoolean
                    if (authKey != null && !authKey.isJsonNull) {
                        val key = authKey.asString

                        listener.onResult(key, isUserNew)
                        // Returning here keeps onError from also firing after a successful result.
                        return
                    }
                }
                // Reached when the value is null or authKey is missing or JSON null.
                listener.onError("Error is null")
            }
            1 -> {
                val it = t as ServicePair
                val receiver = target as App.OnServiceReceiver
                // Only the first element of the pair is handed on.
                receiver.onReceived(it.first)
            }
            2 -> {
                val exc = t as Throwable
                // On a download error, cidLoader is reset to null.
                val downloader = target as LibraryItemDownloader
                downloader.cidLoader.set(null)
            }
            3 -> {
                val result = t as IntArray
                // The array must hold at least three values, passed in order to setGeometry; a
                // shorter array throws.
                val article = target as Article
                article.setGeometry(result[0], result[1], result[2])
            }
            4 -> {
                // Bookmark change: after scrolling to the top, the branch looks for a matching
                // row, which is either an article whose bookmark has the same displayTitle or a
                // section whose id equals that displayTitle.
                val pair = t as BookmarkEvent
                val fragment = target as BookmarksFragment
                val bookmark = pair.bookmark
                val usbId = pair.usbId
                fragment.recyclerView?.scrollToPosition(0) // make sure we are on top of the list

                val adapter = fragment.adapter
                val collectionInSingleView = adapter.collectionInSingleView

                var found = false
                var i = 0
                val e = collectionInSingleView.items.size
                // A linear scan that stops at the first match.
                while (i < e) {
                    val item = collectionInSingleView.items[i]
                    if (item is ArticleItem && bookmark.displayTitle == item.bookmark.displayTitle ||
                        item is SectionItem && item.section.id == bookmark.displayTitle) {
                        found = true
                        break
                    }
                    i++
                }
                // A match is removed only if its collection is not in the set for usbId, and the
                // empty state is refreshed either way; with no match, the adapter reloads in full.
                if (found) {
                    // This cast requires the adapter's single-view provider to be a
                    // CollectionFeed.
                    val singleView = (fragment.adapter.collectionInSingleView as BookmarksDataProvider)
                    if (!fragment.isCollectionInSet(singleView.collection, usbId)) {
                        fragment.adapter.remove(pair.bookmark.displayTitle)
                    }
                    fragment.updateEmptyState()
                } else {
                    fragment.adapter.reload(false)
                }
            }
            5 -> {
                val t = t as Throwable
                val issueViewer = target as KyMWebViewerLayout
                KyMWebViewerLayout.onLoadError(issueViewer, t)
            }
            6 -> {
                // The catalog event only triggers the reload, and the same holds for CatalogItems
                // in branch 7.
                val t1 = t as CatalogItemsEvent
                val hubViewModel = target as HubViewModel
                hubViewModel.loadNewspapers()
            }
            7 -> {
                val catalogItems = t as CatalogItems
                val viewModel = target as NewspapersViewModel
                viewModel.loadNewspapers()
            }
            8 -> {
                // The new zip replaces the controller's current one, which is closed quietly
                // first.
                val zip = t as ZipFile
                val controller = target as PageSliderController
                FileUtils.closeQuietly(controller.zipFile)
                controller.zipFile = zip

                val pages = ArrayList<IssuePage>()
                // Under the cache's lock, every entry marked complete is evicted and its page
                // collected.
                synchronized(controller.imageCache) {
                    for (cached in controller.imageCache.snapshot().values) {
                        if (cached.complete) {
                            pages.add(cached.page)
                            controller.imageCache.remove(cached.page)
                        }
                    }
                }
                // The view is refreshed only if something was evicted, and the refresh is posted
                // to the view's handler rather than run on the emitting thread.
                if (!pages.isEmpty()) {
                    // This cast requires the controller to be a PageSliderViewController.
                    val ctl = controller as PageSliderView.PageSliderViewController
                    ctl.view.handler.post { ctl.view.refreshAdapters(false, false) }
                }
            }
            9 -> {
                val recipe = t as SearchQuery?
                val viewModel = target as FeaturedViewModel
                // A null result or null text sets the query to the empty string, and LinkItem is
                // posted in both cases.
                viewModel.query = recipe?.text ?: ""
                EventBus.instance.post(LinkItem())
            }
            10 -> {
                val t1 = t as Throwable
                // On an upload failure, the error is logged and the upload progress indicator is
                // hidden.
                val addCommentView = target as AddCommentView
                Logger2.e(t1)
                addCommentView.uploadProgress.visibility = View.GONE
            }
            11 -> {
                val r = t as JsonElement
                // The target is reset and its message updated before the progress message is
                // shown, totalText is hidden and progress starts; the payload is not read.
                val f = target as ProgressPanel
                f.resetState()
                f.updateMessage()

                target.findViewById<View>(R.id.progressMessage).visibility = View.VISIBLE
                target.totalText.visibility = View.GONE
                target.startProgress()
            }
            12 -> {
                val items = t as Maybe<Publication>
                val holder = target as GiftViewHolder
                val publication = items.value
                // An empty Maybe leaves the gift untouched; otherwise the congratulation text
                // formatted with the publication title is stored on the gift and shown.
                if (publication != null) {
                    val context = AppContainer.instance.appContext
                    val message =
                        context.getString(R.string.gift_congratulation, publication.title)
                    holder.gift.congratulation = message
                    holder.message.text = message
                }
            }
            else -> {
                // Issue-order load: EmptyState is ignored entirely, and every other state first
                // sends DataLoaded.
                val items = t as Resource<List<Publication>>
                val orderViewModel = target as IssueOrderViewModel
                if (items is Resource.EmptyState) {
                    return
                }

                orderViewModel.sendEvent(IssueOrderEvent.DataLoaded)

                val orderItems = items.data
                if (!orderItems.isNullOrEmpty()) {
                    // Only a SuccessState with non-empty data updates dates; an ErrorState with
                    // data, or a success with none, changes nothing more.
                    if (items is Resource.SuccessState) {
                        val list = orderItems.map { IssueDateInfo(it) }

                        // The first date is chosen only when none is selected yet, so an existing
                        // user choice is kept.
                        if (orderViewModel.orderModel.selected.issueDate == null) {
                            if (list.isNotEmpty()) {
                                orderViewModel.setSelectedDate(list.first())
                            }
                        }

                        // This runs after setSelectedDate, so the ordering, already-ordered and
                        // read flags reflect the date just chosen.
                        orderViewModel.mutableState.value = orderViewModel.state.value.copy(
                            isOrderingEnabled = orderViewModel.orderModel.selected.purchased,
                            alreadyOrdered = orderViewModel.orderModel.selected.alreadyOrdered,
                            isReadEnabled = orderViewModel.orderModel.selected.purchased)

                        orderViewModel.orderModel.issueDates = list
                        orderViewModel.refreshOrderState(false)
                        orderViewModel.onRefresh()
                    }
                } else if (items is Resource.ErrorState) {
                    orderViewModel.onRefresh()
                    orderViewModel.sendEvent(IssueOrderEvent.LoadFailed)
                }
            }
        }
    }
}
