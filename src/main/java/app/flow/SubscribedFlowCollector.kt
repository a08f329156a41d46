package app.flow

import kotlinx.coroutines.flow.FlowCollector

class SubscribedFlowCollector<T> : FlowCollector<T> {

    // Neither a wrapped collector nor a subscription action is present, so both calls fail.
    suspend fun onSubscription() {
        throw NullPointerException()
    }

    /**
     * Every emit throws NullPointerException, so no value is ever delivered.
     */
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
