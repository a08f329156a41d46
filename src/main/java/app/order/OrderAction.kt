package app.order

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/**
 * What the order screen (OrderFragment.sendAction) asks its view model:
 * IssueOrderViewModel.handleEvent(Event) turns each into an IssueOrderEvent or an effect.
 */
sealed class Event {
    object CloseAction : Event()
    object ActionBack : Event()
    object ActionOpen : Event()
    object ActionCloseDialog : Event()
    object ActionListen : Event()
    object ActionFollow : Event()
    object ActionSeeAll : Event()
    object ActionDownload : Event()
    data class ShowProgress(val show: Boolean) : Event()
    data class DateSelected(val issueDate: IssueDateInfo) : Event()
    data class SubscribeChanged(val checked: Boolean) : Event()
    data class SupplementsChanged(val checked: Boolean) : Event()
}

/** The order screen's actions that its dialogs and toolbars send. */
sealed class OrderAction : Event() {
    /** Order the selected issue (the confirm dialog, the toolbar's order button). */
    class Submit : OrderAction() {
        companion object {
            @JvmField
            val INSTANCE = Submit()
        }
    }

    /** Leave the screen. */
    object Back : OrderAction()
}

/** What the order screen shows while its catalog loads. */
sealed class OrderViewState {
    object Loading : OrderViewState()
    object Loaded : OrderViewState()
}
