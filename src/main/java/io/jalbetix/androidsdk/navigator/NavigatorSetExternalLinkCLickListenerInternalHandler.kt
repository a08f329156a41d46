/*
 * Forwards a notification's string value to url, ignoring notifications whose value is null.
 */
package io.jalbetix.androidsdk.navigator

import events.Notification

internal class NavigatorSetExternalLinkCLickListenerInternalHandler (
    val url: (String) -> Unit
) : (Notification<String>) -> Unit {
    override fun invoke(notification: Notification<String>) {
        notification.value?.let { url(it) }
    }
}
