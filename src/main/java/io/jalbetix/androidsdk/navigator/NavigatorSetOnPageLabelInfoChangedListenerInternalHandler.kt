/*
 * Unwraps a notification carrying a list of page label info and passes it to handler; a null value
 * is dropped.
 */
package io.jalbetix.androidsdk.navigator

import events.Notification

internal class NavigatorSetOnPageLabelInfoChangedListenerInternalHandler (
    val handler: (List<PageLabelInfo>) -> Unit
) : (Notification<List<PageLabelInfo>>) -> Unit {
    override fun invoke(notification: Notification<List<PageLabelInfo>>) {
        notification.value?.let { handler(it) }
    }
}
