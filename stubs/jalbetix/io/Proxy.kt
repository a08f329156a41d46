package io

/**
 * Stand-in for the reader SDK's bridge to its JavaScript runtime (the web reader and its assets
 * are a host this build does not have). A Proxy is one JavaScript value: an object whose members
 * are reached by name, a function the host defines, and an event source listeners attach to.
 */
class Proxy(private val function: ((Array<out Any?>) -> Any?)? = null) {
    private val members = LinkedHashMap<String, Proxy>()
    private val listeners = ArrayList<(Any?) -> Unit>()

    /** The member at this path, created empty on first use (as the host fills it in later). */
    fun get(vararg path: String): Proxy {
        var value = this
        for (name in path) {
            value = value.members.getOrPut(name) { Proxy() }
        }
        return value
    }

    /** Calls this value as a function; a value the host never defined as one fails like JavaScript does. */
    fun call(args: Array<out Any?>): Any? {
        val fn = function ?: throw IllegalStateException("not a function")
        return fn(args)
    }

    fun addListener(listener: (Any?) -> Unit) {
        listeners.add(listener)
    }

    /** The host side: defines a function member. */
    fun define(name: String, fn: (Array<out Any?>) -> Any?) {
        members[name] = Proxy(fn)
    }

    /** The host side: an event of this source reaches every listener. */
    fun emit(value: Any?) {
        for (listener in ArrayList(listeners)) {
            listener(value)
        }
    }
}
