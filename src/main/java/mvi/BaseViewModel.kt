package mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base of an MVI screen's view model: events E come in through [handleEvent] ([sendEvent]), the
 * current state S is held in [mutableState] (read as [state] / [viewState]) and one-off effects F
 * go out through [effects] ([emitEvent]).
 */
abstract class BaseViewModel<E, S, F> : ViewModel() {
    private val effectChannel = Channel<F>(Channel.UNLIMITED)

    @JvmField
    val mutableState: MutableStateFlow<S> = MutableStateFlow(this.createInitialState())

    @JvmField
    val state: StateFlow<S> = mutableState

    /** The names Java callbacks use for the same state. */
    @JvmField
    val stateLiveData: MutableStateFlow<S> = mutableState

    @JvmField
    val stateSource: StateFlow<S> = mutableState

    val viewState: StateFlow<S>
        get() = mutableState

    val effects: Flow<F>
        get() = effectChannel.receiveAsFlow()

    abstract fun createInitialState(): S

    abstract fun handleEvent(event: E)

    fun sendEvent(event: E) = handleEvent(event)

    /** sendEvent under the name Java callbacks use. */
    fun dispatch(event: E) = handleEvent(event)

    fun emitEvent(effect: F) {
        effectChannel.trySend(effect)
    }

    public override fun onCleared() {
        effectChannel.close()
    }
}
