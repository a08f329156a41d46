/*
 * Handles layout changes of an article text cell. It re-splits four lines between title and body
 * and rebinds the body. When auto-size is on, it also sets the image container height to the
 * measured text height. The bounds reference is shared with the holder that created this listener.
 * Comparing against it turns a callback with the same eight coordinates as the previous one into a
 * no-op, so the resize is not repeated.
 */
package app.feed.holders

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import app.callbacks3.UiRefreshRunnable
import model.ArticleItem
import kotlin.jvm.internal.Ref
import kotlin.math.max

class ArticleTextLayoutListener(
    val lastBounds: Ref.ObjectRef<ArticleHolderBase.LayoutBounds>,
    val holder: ArticleTextViewHolder,
    val item: ArticleItem
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val newBounds = ArticleHolderBase.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        if (newBounds == lastBounds.element) {
            return
        }
        lastBounds.element = newBounds
        // Title and body share four lines. A 3-line title leaves 1 body line, and a title of 4 or
        // more lines leaves 0.
        holder.bodyView.maxLines = max(0, 4 - holder.titleView.lineCount)
        holder.bindBody(holder.bodyView, item.article)

        if (holder.autoSizeEnabled) {
            // Measures the title off-screen at the holder's maxTextWidth, then keeps at most the
            // title view's own line limit.
            val layout = StaticLayout(
                holder.titleView.text, holder.titleView.paint, holder.maxTextWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true
            )
            val maxLines = minOf(holder.titleView.maxLines, layout.lineCount)
            holder.headerView?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                // The height is the header height, plus the bottom of the last kept title line,
                // plus the header's bottom margin. The bottom of the last body line is added when
                // there is body text.
                var textHeight = params.height + layout.getLineBottom(maxLines - 1) + params.bottomMargin
                if (!holder.bodyView?.text.isNullOrEmpty()) {
                    val footerlayout = StaticLayout(
                        holder.bodyView.text, holder.bodyView.paint, holder.maxTextWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true
                    )
                    val footerMaxLines = minOf(
                        holder.bodyView.maxLines,
                        holder.bodyView.lineCount
                    )
                    textHeight += footerlayout.getLineBottom(footerMaxLines - 1)
                }
                holder.imageContainer?.layoutParams?.height = textHeight
            }
        }

        // Posts a refresh for the holder with a 1 ms delay, so it runs after this layout callback
        // has returned.
        holder.titleView.postDelayed(UiRefreshRunnable(holder, 3), 1L)
    }
}
