@file:JvmName("ResourceUtils")

package app.util

import app.core.Resource

// Resource checks under the names these callers use; they follow FlowUtils.

/** The data the resource holds, or null. */
fun <T> Resource<T>?.dataOrNull(): T? = this?.data

fun <T> dataOf(resource: Resource<T>?): T? = resource?.data

fun <T> getData(resource: Resource<T>?): T? = resource?.data

fun hasData(resource: Resource<*>?): Boolean = resource?.data != null

fun isLoading(resource: Resource<*>?): Boolean = FlowUtils.isLoading(resource)

fun isSuccess(resource: Resource<*>?): Boolean = FlowUtils.isSuccess(resource)

/** True when a load should start: never loaded, failed, or marked for retry, and none running. */
fun shouldLoad(resource: Resource<*>?): Boolean = FlowUtils.needsReload(resource)

/** A load in progress that keeps the data loaded so far. */
fun <T> toLoading(resource: Resource<T>?): Resource<T> = FlowUtils.toLoading(resource)
