package app.callbacks3

import android.view.View
import app.search.PublicationDetailsFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/**
 * The details screen's "subscribe to read" button (kind 4): the current issue is opened, and the
 * open flow offers the purchase the reader needs for it.
 */
class SubscribeClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = target as PublicationDetailsFragment
        val viewModel = fragment.viewModel
        val info = NewspaperInfo().apply {
            cid = viewModel.currentIssueId
            date = viewModel.currentIssue.value?.issueDate
        }
        fragment.openNewspaperPage(info, false, false, false)
    }
}
