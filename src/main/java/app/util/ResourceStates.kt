@file:JvmName("ResourceStates")

package app.util

import app.core.Resource

// Resource checks in the extension form the bundle view model calls; they follow FlowUtils.

fun Resource<*>?.isLoading(): Boolean = FlowUtils.isLoading(this)

fun Resource<*>?.isFinished(): Boolean = FlowUtils.isCompleted(this)

fun Resource<*>?.isError(): Boolean = FlowUtils.isError(this)
