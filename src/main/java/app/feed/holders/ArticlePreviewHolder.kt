/*
 * Binds a compact article preview that shares four lines of text between the headline and the
 * excerpt. The base holder's bind runs first; then the headline text is measured in a StaticLayout
 * with the headline's own paint to decide how many lines each view gets. Recycling reapplies the
 * headline's caption bold style.
 */
package app.feed.holders

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import app.articledetails.ViewMode
import loaders.ArticleLoader
import model.ArticleItem
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import app.seltanix.scroll.TextScaler
import device.DeviceUtils
import kotlin.math.max
import kotlin.math.min

class ArticlePreviewHolder(view: View) : ArticleHolderBase(view) {
    companion object {
        const val VIEW_TYPE = 0
        const val ZERO_LINES = 0
    }

    override fun onRecycle() {
        super.onRecycle()
        TextScaler.applyCaptionBoldStyle(headline)
    }

    override fun bind(item: ArticleItem, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        super.bind(item, listener, loader, articlePreviewLayoutManager, mode)
        val article = item.article

        // The text width is the item width less 32dp. For example, a 400px item at density 2 gives
        // 400 - 64 = 336px. A width of zero or less skips the measuring, so the views keep what
        // they already had.
        val textWidth = item.width - (32 * DeviceUtils.density).toInt()
        if (textWidth > 0) {
            val source = article.getText(true)?.text ?: ""
            val layout = StaticLayout(source, headline.paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
            // The headline keeps up to 4 lines and the excerpt gets the rest. With 3 headline
            // lines the excerpt gets 1. With 5, the headline is capped at 4 and the excerpt gets
            // 0, so it is hidden and its text cleared.
            val numHeadlineLines = min(4, layout.lineCount)
            headline.maxLines = numHeadlineLines

            excerptView?.let { excerpt ->
                val numExcerptLines = max(ZERO_LINES, 4 - layout.lineCount)
                excerpt.visibility = if (numExcerptLines > ZERO_LINES) View.VISIBLE else View.GONE
                excerpt.maxLines = numExcerptLines
                TextScaler.applyQuoteStyle(excerpt)
                excerpt.text = (if (numExcerptLines > ZERO_LINES) article.getExcerpt() else null)
            }
        }
    }

    override fun isLarge(): Boolean {
        return false
    }
}
