package search

import app.catalog.SearchState
import mvi.BaseViewModel

/** The search screen's MVI view model: LoadingChanged switches the state's loading flag. */
class SearchViewModel : BaseViewModel<Any, SearchState, Any>() {
    override fun createInitialState(): SearchState = SearchState(false, null)

    override fun handleEvent(event: Any) {
        if (event is LoadingChanged) {
            mutableState.value = mutableState.value.withLoading(event.loading)
        }
    }
}
