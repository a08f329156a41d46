/*
 * Binds a title row with an optional subtitle, icon and colored stripe for section blocks in the
 * feed. bind casts the result to SectionBlockView. Only a FeedSectionBlock supplies a subtitle,
 * section type and name, and only then is an icon looked up. Resolver maps the type, and for type
 * 6 the section name, to a drawable, and maps names to tint colors with a green default. The
 * companion functions forward to a single shared Resolver.
 */
package app.feed.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.articledetails.ViewMode
import loaders.ArticleLoader
import items.ArticleResult
import app.feed.model.FeedSectionBlock
import blocks.SectionBlockView
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import device.DeviceUtils
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service

class TitleHolder(view: View) : BaseCellHolder<ArticleResult>(view) {

    companion object {
        val resolver = TitleHolder.Resolver()

        fun iconFor(type: Int, name: String?): Int? = resolver.iconFor(type, name)

        fun colorFor(name: String?, context: Context): Int = resolver.colorFor(name, context)
    }

    val title: TextView
    val subtitle: TextView
    val titleIcon: ImageView
    val titleStripe: View

    init {
        title = view.findViewById(R.id.title)
        subtitle = view.findViewById(R.id.sub_title)
        titleIcon = view.findViewById(R.id.title_icon)
        titleStripe = view.findViewById(R.id.title_stripe)
    }

    override fun bindData() {
    }

    override fun bind(header: Service, bind: ArticleResult, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        val bind = bind as SectionBlockView

        title.text = bind.title
        var hasIcon = false
        var subtitleText: String? = null
        // These placeholders stay unread for blocks that are not a FeedSectionBlock, since the
        // icon lookup runs only when hasIcon is set.
        var sectionType = -1
        var sectionName: String? = null
        if (bind is FeedSectionBlock) {
            val section = bind.section
            subtitleText = section.subtitle
            sectionType = section.type
            sectionName = section.name
            hasIcon = true
        }
        // A null or empty subtitle is hidden, and the title then gets a 4dp top margin instead of
        // 0. At density 3 that is 12px.
        val hasSubtitle = !subtitleText.isNullOrEmpty()
        subtitle.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
        subtitle.text = subtitleText

        (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ((if (hasSubtitle) 0f else 4f) * DeviceUtils.density).toInt()

        // Non-section blocks get no icon. When a section has no icon, the stripe takes the
        // green color and the icon is hidden.
        if (hasIcon) {
            val iconResId = resolver.iconFor(sectionType, sectionName)
            if (iconResId != null) {
                titleIcon.setImageResource(iconResId)
                titleIcon.visibility = View.VISIBLE
                val color = resolver.colorFor(sectionName, itemView.context)
                // The tint is applied after setImageResource, so it reaches the drawable that was
                // just set.
                DrawableCompat.setTint(titleIcon.drawable, color)
            } else {
                val expandColor = itemView.resources.getColor(R.color.pressreader_main_green)
                titleStripe.setBackgroundColor(expandColor)
                titleIcon.visibility = View.GONE
            }
        } else {
            // Clearing the drawable keeps a reused view from holding the previous section's icon.
            titleIcon.setImageDrawable(null)
            titleIcon.visibility = View.GONE
        }
    }

    class Resolver {
        // type is the section's numeric type code; 6 marks an interest section resolved by name
        fun iconFor(type: Int, name: String?): Int? = when (type) {
            // Types 0, 7 and 4 have a fixed icon whatever the name. For type 6, an unknown or null
            // name yields null, as any other type does, and bind then hides the icon.
            0 -> R.drawable.ic_top_filled
            7 -> R.drawable.ic_topic_filled
            4 -> R.drawable.ic_readerchoice_filled
            // Names are compared exactly and case-sensitively, so "technology" gets no icon.
            6 ->
                when (name) {
                    "Technology", "Tech" -> R.drawable.ic_technology_filled
                    "Sports" -> R.drawable.ic_sports
                    "Recommended" -> R.drawable.ic_readerchoice_filled
                    "Health" -> R.drawable.ic_health_filled
                    "Politics" -> R.drawable.ic_politics_filled
                    "Business" -> R.drawable.ic_business
                    "Entertainment" -> R.drawable.ic_entertainment
                    "Arts" -> R.drawable.ic_art_filled
                    "Science" -> R.drawable.ic_science
                    "International" -> R.drawable.ic_international
                    "Editorial" -> R.drawable.ic_editorial
                    else -> null
                }
            else -> null
        }

        /**
         * Six names have their own fixed color ints. Any other name, including null and names that
         * do have an icon, such as Health, falls back to the green color resource.
         */
        fun colorFor(name: String?, context: Context): Int {
            when (name) {
                "Technology", "Tech" -> return -14242336
                "Entertainment" -> return -9677098
                "Business" -> return -15968098
                "Sports" -> return -11611268
                "International" -> return -3407872
                "Editorial" -> return -1141993
            }
            return context.resources.getColor(R.color.pressreader_main_green)
        }
    }
}
