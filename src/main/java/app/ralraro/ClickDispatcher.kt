/*
 * Routes taps from many views through one View.OnClickListener: the integer kind picks a handler,
 * and target is cast to the type that handler expects. A kind paired with the wrong target type
 * fails with a ClassCastException on the click, not at construction. Kinds 0 through 5 each expect
 * a fixed target type, and any other value goes to the else branch. Nothing is kept between clicks
 * except the two constructor values.
 */
package app.ralraro

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.AppContainer
import app.premium.PremiumConfirmationFragment
import app.search4.AdvancedSearchDialogListener
import app.search4.AdvancedSearchItem
import app.ralraro.ActionCallbacks
import app.ui.dialogs.PromptDialog
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.view.SearchView
import events.ToolbarEvent
import ui.textview.TextViewDialog

/**
 * Shared click listener that runs one of several handlers on [target], chosen by [kind].
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val t = target as RalraRoTextFragment
                val layout = t.recyclerView?.layoutManager as LinearLayoutManager
                // Opens the article for the first visible list item; nothing happens if no article
                // is found there or the router is not a FlowRouterFragment.
                val position: Int = layout.findFirstVisibleItemPosition()
                t.getArticleAt(position)?.let { article ->
                    (t.routerFragment as? FlowRouterFragment)
                        ?.hideKeyboardAndOpenArticle(article, false, false)
                }
            }
            1 -> {
                val t = target as PageViewToolbar
                t.sendAction(ToolbarEvent.ToolbarButton.TextView, null)
            }
            2 -> {
                val t = target as ActionCallbacks
                t.listener?.onActionClicked()
            }
            3 -> {
                val t = target as PremiumConfirmationFragment
                // Read before dismiss(). The dialog is dismissed either way, and the issue opens
                // only when canOpen() allows it.
                val activity = t.activityAsBase
                t.dismiss()
                if (t.viewModel.canOpen()) {
                    t.openIssue(activity, true)
                }
            }
            4 -> {
                val t = target as PromptDialog
                // dismiss is passed as a Runnable, so handleAction decides whether and when the
                // dialog closes.
                t.handleAction(t.prompt, Runnable { t.dismiss() }, false)
            }
            5 -> {
                val t = target as AdvancedSearchItem
                val sv: SearchView = t.adapter.searchView
                sv.clearState()
                // The dialog is built and wired once, then cached on the search view, so later
                // clicks reuse the same listener and reader mode. clearState() still runs on every
                // click.
                if (sv.advSearchDialog == null) {
                    val dialog = TextViewDialog(
                        sv.activity,
                        null,
                        AppContainer.instance.readerSettings.currentMode(),
                    )
                    sv.advSearchDialog = dialog
                    dialog.searchView = sv
                    val listener = AdvancedSearchDialogListener(sv)
                    dialog.listener = listener
                }
                sv.advSearchDialog?.showAdvSearchDialog(sv.query)
            }
            else -> {
                val t = target as com.twitter.sdk.android.tweetui.PlayerController
                // Only VISIBLE counts as shown, so INVISIBLE also counts as hidden and
                // becomes visible.
                if (t.callToActionView.getVisibility() == View.VISIBLE) {
                    // GONE rather than INVISIBLE, so the hidden view gives up its layout space.
                    t.callToActionView.setVisibility(View.GONE)
                } else {
                    t.callToActionView.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
