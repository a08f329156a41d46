/*
 * An observer with two roles chosen by kind: showing an error event's dialog, or rebuilding a
 * publication details page after its issues change. In the second role it reads state from the
 * fragment's view model rather than from the delivered value. It then installs a new
 * IssueSectionsAdapter on the view pager, syncs the tab layout and swaps the page listener.
 * Finally it either shows a nothing-found message or lets the resource state drive the loading
 * status view and reveals the more or calendar button.
 */
package ui.widgets

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.core.ErrorEvent
import app.core.Resource
import app.publications.ui.IssueSectionsAdapter
import app.search.PagerSectionListener
import app.search.PublicationDetailsFragment
import app.ui3.FormActionClickListener
import app.ui4.BaseFragment3
import catalog.Publication
import com.evsanor.kioskoymas.android.hc.R
import app.callbacks3.BaseActivity as NavigationActivity
import com.evsanor.pressreader.android.newspaperview.ToolbarClickListener
import com.evsanor.pressreader.android.publications.model.HubItem

// kind selects the owner type: 0 for error events, otherwise publication issues
internal class FragmentObserver(private val owner: BaseFragment3, private val kind: Int) :
    Observer<Any?> {
    /**
     * Keeps the listener added on the previous update so it can be removed first; otherwise each
     * emission would add one more listener to the view pager.
     */
    private var pageListener: PagerSectionListener? = null

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as Fragment
                // A null event throws on the non-null assertion below, and only events whose
                // action is non-null show a dialog.
                val event = t as ErrorEvent?
                if (event!!.action() != null) {
                    event.showDialog(fragment.activity)
                }
            }
            else -> {
                val owner: PublicationDetailsFragment = owner as PublicationDetailsFragment
                // Without a view, for example after onDestroyView, the pager and tab widgets are
                // unavailable, so nothing is done.
                if (owner.view != null) {
                    // While issues are loading the page is left as is; a later emission rebuilds
                    // it.
                    if (owner.viewModel.issuesState.value is Resource.LoadingState) {
                        return
                    }
                    val issues = owner.viewModel.issuesState.value?.data
                    // Each issue becomes a Newspaper hub item, and null issues give an empty list.
                    val ht: Collection<HubItem> = issues?.map { HubItem.Newspaper(it, false) } ?: emptyList()
                    if (issues != null && issues.isNotEmpty()) {
                        val pagerAdapter = IssueSectionsAdapter(
                            owner.activity as NavigationActivity,
                            owner.viewLifecycleOwner,
                            owner.viewModel,
                            !(owner.viewModel.newspapers.value.isNullOrEmpty()),
                            !owner.viewModel.hubItems.value.isNullOrEmpty()
                        )
                        owner.viewPager?.adapter = pagerAdapter
                        owner.tabLayout?.apply {
                            // Tabs are shown only when there is more than one page: a count of 1
                            // hides them. When they were GONE, they fade in from alpha 0 over 300
                            // ms.
                            val hasMultipleSections = pagerAdapter.count > 1
                            if (visibility == View.GONE && hasMultipleSections) {
                                alpha = 0f
                                animate()
                                    .alpha(1f)
                                    .setDuration(300)
                                    .setListener(null)
                                visibility = View.VISIBLE
                            } else {
                                visibility = if (hasMultipleSections) View.VISIBLE else View.GONE
                            }
                            setupWithViewPager(owner.viewPager)
                        }
                        pagerAdapter.setItems(ht)
                        // Jumps to the last issue date only when it is set and earlier than the
                        // current issue's date.
                        owner.viewModel.lastIssueDate
                            ?.takeIf { it.before(owner.viewModel.currentIssue.value?.issueDate) }
                            ?.let { owner.onDateSelected(it) }

                        // The old listener is removed before a new one is bound to this owner, so
                        // exactly one PagerSectionListener stays attached.
                        pageListener?.let { owner.viewPager?.removeOnPageChangeListener(it) }
                        pageListener = PagerSectionListener(owner).also { owner.viewPager?.addOnPageChangeListener(it) }
                    }
                    // A successful but empty list shows the nothing-found message; in that case
                    // the adapter block above was skipped because issues was empty.
                    if (owner.viewModel.issuesState.value is Resource.SuccessState
                        && (owner.viewModel.issuesState.value as Resource.SuccessState<List<Publication>>).data.isEmpty()
                    ) {
                        val emptyMessage = owner.getString(R.string.local_store_nothing_found)
                        owner.loadingStatusView?.showMessage(emptyMessage, false)
                    } else {
                        // Other states, such as an error or a non-empty success, are passed to
                        // handle with the loading status view.
                        owner.viewModel.issuesState.value?.run { handle(owner.loadingStatusView, null) }
                        // The root page gets the more button with action code 2, and other pages
                        // get the calendar button.
                        if (owner.isRootPage) {
                            owner.moreButton?.apply {
                                setOnClickListener(
                                    FormActionClickListener(
                                        owner,
                                        this,
                                        2
                                    )
                                )
                                visibility = View.VISIBLE
                            }
                        } else {
                            owner.calendarButton?.apply {
                                setOnClickListener(ToolbarClickListener(owner, 1))
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
