/*
 * A single LiveData observer that branches on kind. For kind 0 it shows the fragment's progress
 * dialog when the value is true and hides it otherwise. For other kinds it pushes successful
 * search results into the adapter's Books section.
 */
package app.dialog

import androidx.lifecycle.Observer
import app.core.Resource
import app.publications.ui.SearchPagerAdapter
import search.SearchItem

// kind selects the owner type: 0 for IxnoTorFragment, otherwise SearchPagerAdapter
class SwitchingObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                with(owner as IxnoTorFragment) {
                    if (t == true) showProgressDialog(null) else hideProgressDialog()
                }
            }
            else -> {
                with(owner as SearchPagerAdapter) {
                    // Loading, error, null or other values are ignored, so the Books section
                    // changes only on success.
                    if (t is Resource<*> && t is Resource.SuccessState<*>)
                        updateSection(t.data as List<SearchItem>, SearchPagerAdapter.SearchSection.Books)
                }
            }
        }
    }
}
