package app.util

import android.content.Context
import android.view.LayoutInflater

/** Supplies a value each time it is asked (ViewHelpers supplies the flag store's value). */
interface ValueSupplier {
    fun get(): Any?
}

object ContextHelpers {
    @JvmStatic
    fun inflaterFor(context: Context): LayoutInflater = LayoutInflater.from(context)
}

/** Argument-count checks of the script operations ("reduce" takes one or two arguments). */
object ArgumentChecks {
    @JvmStatic
    fun requireAtLeast(name: String, count: Int, args: List<*>) {
        if (args.size < count) throw IllegalArgumentException("$name: expected at least $count arguments, got ${args.size}")
    }

    @JvmStatic
    fun requireAtMost(name: String, count: Int, args: List<*>) {
        if (args.size > count) throw IllegalArgumentException("$name: expected at most $count arguments, got ${args.size}")
    }
}
