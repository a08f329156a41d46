/*
 * Routes a value emitted by an RxJava stream to one of many receivers, chosen by the integer kind
 * fixed at construction. Each branch casts target to the type it expects and, where it uses the
 * emitted value, casts that too. The creator must pair kind and target correctly: a mismatch fails
 * with ClassCastException only when a value arrives, not when the dispatcher is built. Any kind
 * outside 0 to 12 falls to the else branch, which treats target as a NavigationBarButtonProfile.
 */
package accounts

import analytics.AnalyticsFragment
import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppContainer
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.view.NavigationBarButtonProfile
import comments.CommentsChangedEvent
import bus.EventBus
import events.ArticleEvent
import app.home3.HomeFragment
import app.feed.model.HubViewModel
import io.reactivex.functions.Consumer
import io.reactivex.Observer
import profilecallback.ProfileCallbackFragment
import profilelist.ProfileListAdapter
import profilelist.ProfileListFragment
import reading.ReadingViewModel
import app.subscriptions.SubscriptionsViewModel
import app.ui2.DialogDismissHandler
import app.ui2.DialogPositiveListener
import app.ui2.SubscriptionPresenter
import toc.TocPopup
import toc.TocPopupAdapter
import utils.ResourceHelper

class ActionDispatcher(val target: Any, val kind: Int) : Consumer<Any?> {

    /**
     * Casts to List<Nothing> are unchecked because of type erasure, so a list of the wrong element
     * type passes here and fails only where its elements are later read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        when(kind){
            0->{
                val fragment = target as AccountDetailsFragment
                // lists are handed on as received; the receivers define their element types
                fragment.products = o as List<Nothing>
                fragment.updateContent()
            }
            // The emitted value is ignored here; only the arrival of an event matters.
            1->{
                val fragment = target as AnalyticsFragment
                fragment.onFlagChanged()
            }
            // The emitted value is ignored and a network error dialog is built that offers only a
            // cancel button, with the presenter also notified on dismiss.
            2->{
                val presenter = target as SubscriptionPresenter
                val builder: AlertDialog.Builder = AlertDialog.Builder(presenter.getThemedContext())
                builder.setTitle(R.string.error_dialog_title)
                builder.setMessage(R.string.error_network_error)
                builder.setNegativeButton(R.string.btn_cancel, DialogPositiveListener(presenter, 0))
                val dismissHandler: DialogDismissHandler = DialogDismissHandler(presenter)
                builder.setOnDismissListener(dismissHandler)
                builder.show()
            }
            // postValue can be called from any thread; LiveData delivers the error resource on the
            // main thread.
            3->{
                val viewModel = target as SubscriptionsViewModel
                val throwable = o as Throwable
                viewModel.subscriptionsData.postValue(ResourceHelper.error(throwable, viewModel.resourcesManager))
            }
            // The message is resolved in order: a null or empty message becomes the generic
            // network error, then two exact server codes are swapped for their localized texts,
            // and any other message is shown unchanged; e.g. "BookmarkLimitExceeded" becomes the
            // error_bookmark_limit_exceeded string.
            4->{
                val activity = target as Activity
                var message = (o as Throwable).message
                if (TextUtils.isEmpty(message)) {
                    message = AppContainer.getInstance().appContext.resources
                        .getString(R.string.error_network_error)
                }
                if (message == "BookmarkLimitPerIssueExceeded") {
                    message = AppContainer.getInstance().appContext.resources
                        .getString(R.string.error_bookmark_limit_per_issue_exceeded)
                } else if (message == "BookmarkLimitExceeded") {
                    message = AppContainer.getInstance().appContext.resources
                        .getString(R.string.error_bookmark_limit_exceeded)
                }
                AppContainer.getInstance().syncService.createErrorDialog(activity, activity.getString(R.string.error_dialog_title), message).show()
            }
            // The fragment's view is null before it is created or after it is destroyed, and then
            // the refresh is skipped.
            5->{
                val fragment = target as ProfileCallbackFragment
                val view: View? = fragment.view
                if (view != null) {
                    fragment.refreshView(view)
                }
            }
            6->{
                val fragment = target as HomeFragment
                fragment.refreshItem((o as ArticleEvent).article)
            }
            // Events arriving while the drawer is not closed are dropped, not queued.
            7->{
                val viewModel = target as HubViewModel
                if (viewModel.state == HubViewModel.DrawerState.Closed) {
                    viewModel.refresh()
                }
            }
            8-> (target as Observer<List<Nothing>>).onNext(o as List<Nothing>)
            // A fresh service is read from storage and set on both the view and its adapter before
            // loading, so the comments loaded and the adapter showing them use the same service.
            9->{
                val view = target as BaseCommentsThreadView
                val service = AppContainer.getInstance().dataStorage.service
                view.service = service
                view.adapter.service = service
                view.loadComments(service, view.article, view.commentId)
            }
            // The adapter is rebuilt from the emitted list on each emission, and the
            // comments-changed subscription is kept in fragment.disposables so it is disposed
            // together with the fragment's other subscriptions.
            10->{
                val fragment = target as ProfileListFragment
                fragment.recyclerView.visibility = View.VISIBLE
                val adapter = ProfileListAdapter(fragment, fragment.buildItems(o as List<Nothing>))
                fragment.adapter = adapter
                fragment.recyclerView.setAdapter(adapter)
                fragment.updateViews()
                fragment.disposables.add(
                    EventBus.instance.observe(CommentsChangedEvent::class.java)
                        .subscribe { fragment.updateViews() }
                )
            }
            // This assumes the popup's recycler already holds a TocPopupAdapter; the whole section
            // list is replaced and fully redrawn.
            11->{
                val popup = target as TocPopup
                val sections = o as List<Nothing>
                val adapter = popup.contentView.findViewById<RecyclerView>(R.id.recycler).adapter as TocPopupAdapter
                adapter.sections = sections
                adapter.notifyDataSetChanged()
            }
            // The content of the value is unused; any non-null value triggers a rebuild of the
            // state from the view model itself.
            12->{
                val viewModel = target as ReadingViewModel
                if (o != null) {
                    viewModel.liveData.postValue(viewModel.buildState())
                }
            }
            else->{
                val button = target as NavigationBarButtonProfile
                button.bindService(o as Service)
            }
        }

    }
}
