package app.ui.support

import android.os.Bundle
import androidx.lifecycle.Observer
import app.di2.AppContainer
import app.search.SearchResultsFragment
import app.ui4.BaseFragment3
import com.evsanor.pressreader.android.core.catalog.books.model.Book

/**
 * Observer shared by the subscription and search screens; [kind] selects the reaction on [target].
 */
class ProgressBookObserver(
    private val target: BaseFragment3,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * target is typed BaseFragment3 but cast to the concrete fragment that kind selects; a
     * mismatch throws.
     */
    override fun onChanged(any: Any?) {
        when (kind) {
            // show or hide the progress dialog
            0 -> {
                val fragment = target as SubscriptionFragment
                // A null value counts as false and hides the dialog.
                if (any as Boolean? == true) {
                    fragment.showProgressDialog(null)
                } else {
                    fragment.hideProgressDialog()
                }
            }

            // open the details of the selected book, then clear the selection
            else -> {
                val fragment = target as SearchResultsFragment
                val book = any as Book?
                if (book != null) {
                    val viewModel = fragment.viewModel
                    // The book is held in a local, so passing null to selectedBook first does not
                    // change what opens.
                    viewModel.selectedBook.postValue(null)

                    val args = Bundle()
                    // putSerializable requires Book to be Serializable.
                    args.putSerializable("BookDetailsFragment.Book", book)
                    AppContainer.instance.preferenceManager.openBookDetails(fragment.dialogRouter, args)
                }
            }
        }
    }
}
