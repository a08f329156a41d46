/*
 * Unwraps a notification carrying a string and double pair and passes it to listener; a null value
 * is ignored.
 */
package io.jalbetix.androidsdk.navigator

import events.Notification

internal class NavigatorSetPinchGestureListenerInternalHandler (
    val listener: (Pair<String, Double>) -> Unit
) : (Notification<Pair<String, Double>>) -> Unit {
    override fun invoke(notification: Notification<Pair<String, Double>>) {
        notification.value?.let { listener(it) }
    }
}
