package app.util

import app.core.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Checks and conversions of Resource states, and the channel and flow helpers the view models use.
 */
class FlowUtils {
    companion object {
        // LoadingState is the state before any load, EmptyState a load in progress (it may keep
        // the data loaded before), SuccessState and ErrorState a finished load.
        @JvmStatic fun isSuccess(resource: Resource<*>?) = resource is Resource.SuccessState<*>
        @JvmStatic fun isLoaded(resource: Resource<*>?) = resource is Resource.SuccessState<*>
        @JvmStatic fun isError(resource: Resource<*>?) = resource is Resource.ErrorState<*>
        @JvmStatic fun hasError(resource: Resource<*>?) = resource is Resource.ErrorState<*>
        @JvmStatic fun isEmpty(resource: Resource<*>?) = resource is Resource.EmptyState<*>
        @JvmStatic fun isLoading(resource: Resource<*>?) = resource is Resource.EmptyState<*>
        @JvmStatic fun isPending(resource: Resource<*>?) = resource is Resource.EmptyState<*>
        @JvmStatic fun isCompleted(resource: Resource<*>?) =
            resource is Resource.SuccessState<*> || resource is Resource.ErrorState<*>
        @JvmStatic fun isRetryable(resource: Resource<*>?) = resource != null && resource.retryable

        /** True when a load should start: never loaded, failed, or marked for retry, and none running. */
        @JvmStatic fun needsReload(resource: Resource<*>?) = resource == null ||
            resource is Resource.LoadingState<*> || resource is Resource.ErrorState<*> ||
            (resource !is Resource.EmptyState<*> && resource.retryable)
        @JvmStatic fun needsLoading(resource: Resource<*>?) = needsReload(resource)

        /** An error over an earlier error is not passed on again. */
        @JvmStatic fun shouldSkip(resource: Resource<*>?) = resource is Resource.ErrorState<*>

        /** True when the resource has loaded data that can be shown. */
        @JvmStatic fun accepts(resource: Resource<*>?) = resource is Resource.SuccessState<*> && resource.data != null

        @JvmStatic fun <T> dataOrNull(resource: Resource<T>?): T? = resource?.data
        @JvmStatic fun <T> getData(resource: Resource<T>?): T? = resource?.data

        /** A load in progress that keeps the data loaded so far. */
        @JvmStatic fun <T> toLoading(resource: Resource<T>?): Resource<T> = asEmpty(resource)
        @JvmStatic fun <T> asEmpty(resource: Resource<T>?): Resource<T> = Resource.EmptyState(resource?.data, resource?.retryable ?: false)

        /** The message of the first of the two that failed. */
        @JvmStatic fun errorOf(first: Resource<*>?, second: Resource<*>?): String =
            (first as? Resource.ErrorState<*>)?.message ?: (second as? Resource.ErrorState<*>)?.message ?: ""

        /** Whether the failure of the two can be recovered from. */
        @JvmStatic fun messageOf(first: Resource<*>?, second: Resource<*>?): Boolean =
            (first as? Resource.ErrorState<*>)?.recoverable ?: (second as? Resource.ErrorState<*>)?.recoverable ?: false

        /** The data of the resources, in order, that hold some. */
        @JvmStatic fun mergeData(vararg resources: Resource<*>?): List<Any?> = resources.mapNotNull { it?.data }

        /** Both loaded: success with both data; else a running, failed or unstarted load wins. */
        @JvmStatic fun combine(first: Resource<*>, second: Resource<*>): Resource<Pair<Any?, Any?>> = when {
            first is Resource.EmptyState<*> || second is Resource.EmptyState<*> ->
                Resource.EmptyState(Pair(first.data, second.data), false)
            first is Resource.ErrorState<*> || second is Resource.ErrorState<*> ->
                Resource.ErrorState(errorOf(first, second), messageOf(first, second), Pair(first.data, second.data), false)
            first is Resource.LoadingState<*> || second is Resource.LoadingState<*> -> Resource.LoadingState()
            else -> Resource.SuccessState(Pair(first.data, second.data), first.retryable || second.retryable)
        }

        @JvmStatic fun <T> asFlow(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()
        @JvmStatic fun <T> toFlow(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()

        /** Sends the value into the channel from the scope. */
        @JvmStatic fun <T> map(channel: SendChannel<T>, scope: CoroutineScope, value: T): Job =
            scope.launch { channel.send(value) }

        suspend fun <T> collect(flow: Flow<T>, collector: suspend (T) -> Unit) = flow.collect { collector(it) }

        /** Puts a search's state back to before any load (LoadingState), e.g. when its query is cleared. */
        @JvmStatic fun <T> reset(liveData: androidx.lifecycle.MutableLiveData<Resource<T>>) {
            liveData.postValue(Resource.LoadingState())
        }
    }
}
