/*
 * Binds a text-focused article cell. It first computes the width left for text beside the image,
 * then lets the base class bind. It then measures the title with a StaticLayout to split four
 * lines between title and body. On the body view it adds an ArticleTextLayoutListener that shares
 * a fresh bounds reference, so the split and the image height are redone when real layout happens.
 * It also adds a GiftDetachListener for attach-state changes.
 */
package app.feed.holders

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import app.articledetails.ViewMode
import app.feed2.ArticleListener
import app.issue.ArticleMedia
import app.seltanix.scroll.PageSizeChooser
import app.seltanix.scroll.TextScaler
import com.evsanor.kioskoymas.android.hc.R
import model.ArticleItem
import kotlin.jvm.internal.Ref
import kotlin.math.max
import loaders.ArticleLoader

class ArticleTextViewHolder(view: View) : ArticleHolderBase(view) {

    val autoSizeEnabled = true
    var maxTextWidth = 0
    var layoutListener: ArticleTextLayoutListener? = null

    /**
     * Besides the base cleanup, puts the caption bold style back on the title.
     */
    override fun unbind() {
        super.unbind()
        TextScaler.applyCaptionBoldStyle(titleView)
    }

    override fun bind(
        item: ArticleItem,
        listener: ArticleListener,
        loader: ArticleLoader,
        clManager: PageSizeChooser,
        mode: ViewMode
    ) {
        imageContainer?.let {
            val parentLayoutParams = (it.parent as ViewGroup).layoutParams as ViewGroup.MarginLayoutParams
            val imageLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            // Example: item width 1080, image width 300, parent left margin 20 and margin
            // dimension 32 give 1080 − 300 − 20 − 64 = 696 px. Negative results are clamped to 0,
            // and without an image container the previous width is kept.
            maxTextWidth = item.width - imageLayoutParams.width - parentLayoutParams.leftMargin - 2 * itemView.resources.getDimensionPixelOffset(
                R.dimen.feed_horizontal_margin
            )
            if (maxTextWidth < 0) {
                maxTextWidth = 0
            }
        }

        super.bind(item, listener, loader, clManager, mode)

        val article = item.article
        // Null text is measured as empty, which StaticLayout reports as one line.
        val text = article.getText(true)?.text ?: ""
        val layout = StaticLayout(
            text, titleView.paint, maxTextWidth,
            Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true
        )
        val maxLines = minOf(4, layout.lineCount)
        titleView.maxLines = maxLines

        bodyView?.let {
            // Uses the uncapped title line count, so a 6-line title still leaves the body 0 lines.
            it.maxLines = max(0, 4 - layout.lineCount)
            it.visibility = View.VISIBLE
            TextScaler.applyBodyStyle(it)
            bindBody(it, article)
            val bounds = Ref.ObjectRef<ArticleHolderBase.LayoutBounds>()
            bounds.element = ArticleHolderBase.LayoutBounds()
            val listener = ArticleTextLayoutListener(bounds, this, item).also { layoutListener = it }

            it.addOnLayoutChangeListener(listener)
            it.addOnAttachStateChangeListener(GiftDetachListener(this))
        }
    }

    override fun getImageLayoutParams(position: Int, bestImage: ArticleMedia): ViewGroup.LayoutParams? {
        return imageContainer?.layoutParams
    }

    override fun hasHeader(): Boolean = false

    override fun hasFooter(): Boolean = false

    override fun hasDivider(): Boolean = false

    companion object {
        const val VIEW_TYPE = 0
    }
}
