package app.ui.support

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.issue.ArticleMedia
import app.settings.autotranslate.AutoTranslateSettingsFragment
import app.ui.callbacks.ServiceFragment
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.reading.simple.ArticleImages
import com.evsanor.pressreader.android.view.SearchView
import events.ToolbarEvent

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class ViewClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * kind must match the type of target, because every branch casts it unchecked; a mismatch
     * throws ClassCastException on the first click. Any value outside 0 to 4 falls to the last
     * branch and needs an AutoTranslateSettingsFragment.
     */
    override fun onClick(view: View) {
        when (kind) {
            // customer service toolbar: navigate back
            0 -> {
                val fragment = target as CustomerServiceFragment
                fragment.routerFragment?.handleBack()
            }

            // navigation panel: increase the font size
            1 -> {
                val panel = target as NewspaperViewNavigationPanel
                panel.sendAction(ToolbarEvent.ToolbarButton.FontIncrease)
            }

            // reset the child router, then open the page controller's current page in it
            2 -> {
                val panel = target as ServiceFragment
                // The back stack is cleared before the page is opened, so the current page ends up
                // on a freshly emptied stack.
                panel.childRouterFragment.clearBackStack()

                val pc = panel.pageController
                val router = panel.childRouterFragment
                val fragment = pc.pageSource.currentPage()
                router.openFragment(fragment, pc.optionsFor(fragment))
            }

            // forward the tapped media to the listener
            3 -> {
                val images = target as ArticleImages
                // The tag is cast as nullable, so an untagged view forwards null; a tag of any
                // other type throws.
                images.listener?.onMediaClick(view.tag as ArticleMedia?)
            }

            // clear the query, then either close the search or refocus the input and show the keyboard
            4 -> {
                val searchView = target as SearchView
                // The query is cleared before either branch, so both closing and refocusing start
                // from an empty query.
                searchView.setQuery("", true)
                if (!searchView.closeOnClear) {
                    // Focus is requested first so the keyboard is shown for the input that will
                    // receive the text.
                    searchView.queryInput.requestFocus()
                    val inputMethodManager =
                        searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(searchView.queryInput, 0)
                } else {
                    searchView.close()
                }
            }

            // show the translation disclaimer
            else -> {
                val fragment = target as AutoTranslateSettingsFragment
                val title = fragment.getString(R.string.translation_disclaimer_title)
                val message = fragment.getString(R.string.translation_disclaimer)
                fragment.showAlertDialog(title, message)
            }
        }
    }
}
