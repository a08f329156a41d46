package app.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Once the hub's toolbar is laid out, the sections start below it plus [startSpacing] and end with
 * [sectionSpacing] of room.
 */
class HubSpacingListener(
    private val recyclerView: RecyclerView,
    private val startSpacing: Int,
    private val sectionSpacing: Int
) : (View) -> Unit {
    override fun invoke(toolbar: View) {
        recyclerView.setPadding(recyclerView.paddingLeft, toolbar.height + startSpacing, recyclerView.paddingRight, sectionSpacing)
    }
}
