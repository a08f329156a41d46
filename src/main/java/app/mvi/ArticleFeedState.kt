package app.mvi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base of the screens' view models: events come in through [dispatch] (handled by [handleEvent]),
 * the current [ViewState] is kept in [viewState] (also read as the [state] flow) and one-off routes
 * go out through [effects].
 */
abstract class ArticleFeedState : ViewModel() {
    private val routes = Channel<Route>(Channel.UNLIMITED)

    @JvmField
    val viewState: MutableLiveData<ViewState> = MutableLiveData()

    @JvmField
    val state: Flow<ViewState> = viewState.asFlow()

    @JvmField
    val effects: Flow<Route> = routes.receiveAsFlow()

    init {
        getInitialState()?.let { viewState.value = it }
    }

    open fun getInitialState(): ViewState? = initialState()

    open fun initialState(): ViewState? = null

    open fun handleEvent(event: ViewEvent) {}

    /** A state (the pager's ArticleLoaded, sent by its feed from a load's thread) goes to [viewState]. */
    fun dispatch(event: ViewEvent) = if (event is ViewState) viewState.postValue(event) else handleEvent(event)

    fun send(event: ViewEvent) = handleEvent(event)

    /** The article pager's name of dispatch. */
    fun post(event: ViewEvent) = dispatch(event)

    fun navigate(route: Route) {
        routes.trySend(route)
    }

    public override fun onCleared() {}
}
