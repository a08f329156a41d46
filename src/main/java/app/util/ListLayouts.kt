package app.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Readies a list that is (re)configured with a new layout manager, adapter and scroll listener:
 * the decorations and scroll listeners of an earlier configuration are dropped, so a rebuilt
 * list does not stack them.
 */
object ListLayouts {
    @JvmStatic
    fun configure(listView: RecyclerView) {
        ViewBindingKt.removeItemDecorations(listView)
        listView.clearOnScrollListeners()
    }
}
