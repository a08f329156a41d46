package app.publications.ui

import androidx.lifecycle.Observer
import app.core.Resource
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter

/**
 * The stories (article results) of the combined search results: while they are not searched yet
 * or load, the "show stories" row stands at the end; once they are there, it goes.
 */
class StoriesResultObserver(private val adapter: SearchResultsArticlesAdapter) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (value) {
            is Resource.SuccessState<*> -> adapter.removeLoadStoriesItem()
            is Resource.ErrorState<*> -> adapter.removeLoadStoriesItem()
            else -> adapter.addLoadStoriesItem()
        }
    }
}
