package app.callbacks

/**
 * Holds the callback of a view's action button: a click on it (app.ralraro.ToolbarClickListener
 * kind 2) is passed to listener, and ignored while there is none.
 */
class CallbackHolder {
    @JvmField
    var listener: Listener? = null

    fun interface Listener {
        fun onAction()
    }

    companion object {
        /** The companion itself, as Java callers read it. */
        @JvmField
        val companion: Companion = this
    }
}
