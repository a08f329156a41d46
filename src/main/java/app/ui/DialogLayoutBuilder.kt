package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** The card of a full-screen dialog (free trial and the like): a card with captions under its title. */
class DialogLayoutBuilder(context: Context) : CardBuilder(context) {
    fun addCaption(caption: Any, marginTopPx: Int = 0, marginHorizontalPx: Int = 0, marginBottomPx: Int = 0,
                   textId: Int = View.NO_ID): TextView =
        TextView(context).apply {
            text = textOf(caption)
            gravity = Gravity.CENTER
        }.also { add(it, marginTopPx, marginBottomPx, marginHorizontalPx, marginHorizontalPx, id = textId) }
}
