/*
 * Orders items by the priority kept in the subscriptions' map. It falls back to, and stores, the
 * captured default for items without one, so comparing mutates the map.
 */
package io.jalbetix.androidsdk.navigator

import events.Subscriptions
import java.util.Comparator

class NavigatorSetPinchGestureListenerInlinedSubscribe1<T>(
    /* captured */
    val `this$subscribe`: Subscriptions,
    val `$priority`: Int?,
    val `$sub`: Function1<*,*>,
    val `$ls`: List<*>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aPriorities = `this$subscribe`.priorities()
        var aPriority: Int? = aPriorities.get(a)
        if (aPriority == null) {
            aPriority = `$priority`
            aPriorities.put(a, aPriority)
        }
        val bPriorities = `this$subscribe`.priorities()
        var bPriority: Int? = bPriorities.get(b)
        if (bPriority == null) {
            bPriority = `$priority`
            bPriorities.put(b, bPriority)
        }
        // Equal priorities return 0; a null priority compares lower than any integer.
        return compareValues(aPriority, bPriority)
    }
}
