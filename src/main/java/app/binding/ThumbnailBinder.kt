package app.binding

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/** Helpers that set up publication cells and the grids that hold them. */
class ThumbnailBinder {
    companion object {

        /** Tells the user that restoring handed their purchases back, and how many. */
        @JvmStatic
        fun showRestored(event: app.premium.PaymentAction.Restored, activity: app.callbacks3.BaseActivity) {
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(com.evsanor.kioskoymas.android.hc.R.string.restore_purchases)
                .setMessage(activity.getString(com.evsanor.kioskoymas.android.hc.R.string.restore_purchases_restored, event.purchases.size))
                .setPositiveButton(com.evsanor.kioskoymas.android.hc.R.string.btn_ok, null)
                .show()
        }

        /** Tells the user that restoring failed, with the error's message when it has one. */
        @JvmStatic
        fun showRestoreFailed(event: app.premium.PaymentAction.RestoreFailed, activity: app.callbacks3.BaseActivity) {
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(com.evsanor.kioskoymas.android.hc.R.string.restore_purchases)
                .setMessage(event.error.message ?: activity.getString(com.evsanor.kioskoymas.android.hc.R.string.restore_purchases_failed))
                .setPositiveButton(com.evsanor.kioskoymas.android.hc.R.string.btn_ok, null)
                .show()
        }

        /** The payment screen's "show the publication": its details screen on the activity's router. */
        @JvmStatic
        fun openPublicationDetails(event: app.premium.PaymentAction.OpenPublicationDetails, activity: app.callbacks3.BaseActivity) {
            val router = ui.transitions.FragmentFactory.getRouterFragment(activity) ?: return
            app.di2.AppContainer.getInstance().pageController.showPublicationDetails(router, event.cid, null)
        }

        /** The payment screen's bought issue opens. */
        @JvmStatic
        fun openIssue(event: app.premium.PaymentAction.OpenIssue, activity: app.callbacks3.BaseActivity) {
            app.di2.AppContainer.getInstance().pageController.openIssue(activity, event.order)
        }

        /** Orders the event's issue through the purchase flow (with the store purchase it carries). */
        @JvmStatic
        fun startPurchase(event: app.premium.PaymentAction.StartPurchase, flow: app.openflow.PurchaseFlow) {
            val order = event.order
            flow.purchase = event.purchase
            flow.pendingIssue = order
            flow.issueId = order.cid
            flow.issueDate = order.issueDate
            flow.service = order.service
            flow.isFree = order.isFree
            flow.openIssue()
        }

        /** Applies a hub item's display flags to its cell before the cell loads the publication. */
        @JvmStatic
        fun bind(view: ThumbnailView, item: HubItem.Newspaper) {
            view.setShowTitle(item.showTitle)
            view.setShowDate(item.showDate)
            view.isSelected = item.isSelected
        }

        @JvmStatic
        fun bindItem(view: ThumbnailView, item: HubItem.Newspaper) = bind(view, item)

        /**
         * Grid spans: publication and book cells (view types 4, 21-23 and 26) take one column, every other
         * row (headers such as SearchHeader's 24, sections such as the interests' 25, loading cell) the whole
         * width. A narrow layout shows one cell a row.
         */
        @JvmStatic
        fun createSpanSizeLookup(wide: Boolean, adapter: RecyclerView.Adapter<*>, spanCount: Int): GridLayoutManager.SpanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = adapter.getItemViewType(position)
                    return if (wide && (type == 4 || type in 21..23 || type == 26)) 1 else spanCount
                }
            }

        @JvmStatic
        fun createSpanLookup(wide: Boolean, adapter: RecyclerView.Adapter<*>, spanCount: Int): GridLayoutManager.SpanSizeLookup =
            createSpanSizeLookup(wide, adapter, spanCount)
    }
}
