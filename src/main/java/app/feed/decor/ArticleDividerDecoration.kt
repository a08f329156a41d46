/*
 * Draws a divider drawable under each visible child of a RecyclerView except the last one on
 * screen. Each divider is inset horizontally by the list's padding plus a margin dimension. The
 * drawable is loaded once at construction, and if it is null nothing is drawn.
 */
package app.feed.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R

class ArticleDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    val divider: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.bookmarks_article_divider
    )

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val padding = parent.context.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin)
        val left = parent.paddingLeft + padding
        val right = parent.width - parent.paddingRight - padding
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // Stops at the last visible child, so no divider appears below the final row on
            // screen.
            if (i == childCount - 1) {
                return
            }

            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            divider?.let {
                it.setBounds(left, top, right, top + it.intrinsicHeight)
                it.draw(c)
            }
        }
    }
}
