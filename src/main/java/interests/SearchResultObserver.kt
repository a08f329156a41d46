package interests

import androidx.lifecycle.Observer
import app.core.Resource
import app.interests.Interest
import catalog.Category
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

/**
 * Follows a search's interest results; the kind picks the view. Kind 1: the found categories show
 * as interests in the search results' interests tab (nothing is shown until they arrive).
 */
class SearchResultObserver(private val view: SearchResultsInterestsView, private val kind: Int) :
    Observer<Resource<List<Category>>> {
    override fun onChanged(value: Resource<List<Category>>) {
        if (kind != 1) return
        val categories = (value as? Resource.SuccessState<List<Category>>)?.data ?: return
        view.showInterests(categories.map { Interest(it.id ?: it.name, it.name) })
    }
}
