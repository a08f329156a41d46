/*
 * Binds a section header row with a title, an optional "see all" label, an icon and two dividers.
 * Views are looked up once in init, and the elevation the view was inflated with is kept so it can
 * be restored. bind casts the result to SearchHeader and goes through bindSection to bindType,
 * which derives each part of the header from the SearchHeaderType. Subclasses override bindSection
 * to add to that shared binding. Creator inflates section_header for a parent without attaching
 * it.
 */
package app.feed.holders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.articledetails.ViewMode
import config.AppConfiguration
import loaders.ArticleLoader
import app.di2.AppContainer
import items.ArticleResult
import app.feed.model.SearchHeader
import app.feed.model.SearchHeader.SearchHeaderType
import app.feed2.ArticleListener
import app.navigation.NavClickListener
import app.seltanix.scroll.PageSizeChooser
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service

open class SectionHeaderHolder(view: View) : BaseCellHolder<ArticleResult>(view) {

    companion object {
        @JvmField
        val creator = Creator()

        fun create(parent: ViewGroup?): SectionHeaderHolder = creator.create(parent)
    }

    @JvmField
    val title: TextView
    val titleContainer: ViewGroup
    @JvmField
    val image: ImageView
    @JvmField
    val label: TextView
    val topDivider: View
    val bottomDivider: View
    /**
     * Captured at construction so that any type other than INTERESTS can restore it after an
     * INTERESTS header has raised this reused view.
     */
    private val defaultElevation: Float = ViewCompat.getElevation(view)

    init {
        title = view.findViewById(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        titleContainer = view.findViewById(R.id.title_container)
        image = view.findViewById(R.id.image)
        label = view.findViewById(R.id.label)
        topDivider = view.findViewById(R.id.top_divider)
        bottomDivider = view.findViewById(R.id.bottom_divider)
    }

    override fun bindData() {
    }

    override fun bind(header: Service, bind: ArticleResult, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        bindSection(header, bind as SearchHeader, listener, articlePreviewLayoutManager, mode)
    }

    open fun bindSection(header: Service, bind: SearchHeader, listener: ArticleListener, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        bindType(bind.type, listener)
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the row height is the same either
     * way.
     */
    fun setDividerVisible(visible: Boolean) {
        bottomDivider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * On every call it sets the title text and size, the bottom margin, the elevation, the top
     * margin, the label, the icon, the top divider and both click listeners, so a reused holder
     * gets all of these from the new type.
     */
    fun bindType(type: SearchHeaderType, listener: ArticleListener) {
        val context = itemView.context
        // Each string falls back to a second resource when the first resolves to empty text. For
        // example, an empty newspaper_details_label shows the placeholder instead.
        var labelText: CharSequence = context.getString(R.string.newspaper_details_label)
        if (labelText.isEmpty()) {
            labelText = context.getString(R.string.newspaper_details_label_placeholder)
        }
        var defaultText: CharSequence = context.getString(R.string.home_collection_name)
        if (defaultText.isEmpty()) {
            defaultText = context.getString(R.string.online_stories)
        }

        // This when has no else branch, so each SearchHeaderType needs its own case here.
        val titleText = when (type) {
            SearchHeaderType.NEWSPAPER, SearchHeaderType.HEADER -> labelText
            SearchHeaderType.RSS -> defaultText
            SearchHeaderType.DOWNLOADED -> context.getString(R.string.my_downloads)
            SearchHeaderType.BOOKMARKS -> context.getString(R.string.saved_articles)
            SearchHeaderType.INTERESTS -> context.getString(R.string.recommended_interests)
            SearchHeaderType.SEARCH_PUBLICATIONS -> context.getString(R.string.local_store_title)
            SearchHeaderType.SEARCH_INTERESTS -> context.getString(R.string.userinterests_title)
            SearchHeaderType.SEARCH_STORIES -> context.getString(R.string.stories)
            SearchHeaderType.SEARCH_BOOKS -> context.getString(R.string.books)
        }
        title.text = titleText

        // NEWSPAPER and HEADER get the large size and every other type the regular one.
        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        val textSize = when(type) {
            SearchHeaderType.NEWSPAPER, SearchHeaderType.HEADER -> context.resources.getDimension(R.dimen.section_header_font_large)
            else -> context.resources.getDimension(R.dimen.section_header_font)
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // HEADER gets no bottom margin. Other types use the padding dimen, truncated to whole
        // pixels.
        val bottomMargin = when (type) {
            SearchHeaderType.HEADER -> 0
            else -> context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }
        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
        val params = itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Only INTERESTS headers are raised. Every other type goes back to the inflated elevation.
        if (type == SearchHeaderType.INTERESTS) {
            val feeds_interests_section_elevation = context.resources.getDimension(R.dimen.feed_interests_section_elevation)
            ViewCompat.setElevation(
                itemView,
                feeds_interests_section_elevation
            )
        } else {
            ViewCompat.setElevation(itemView, defaultElevation)
        }
        params.topMargin = 0

        // Seven types show the see_all text. RSS, BOOKMARKS and HEADER get empty text, and the
        // next lines hide the label for it.
        val labelValue = when (type) {
            SearchHeaderType.NEWSPAPER, SearchHeaderType.DOWNLOADED, SearchHeaderType.INTERESTS,
            SearchHeaderType.SEARCH_PUBLICATIONS, SearchHeaderType.SEARCH_INTERESTS,
            SearchHeaderType.SEARCH_STORIES, SearchHeaderType.SEARCH_BOOKS -> context.getString(R.string.see_all)
            SearchHeaderType.RSS, SearchHeaderType.BOOKMARKS, SearchHeaderType.HEADER -> ""
        }
        label.text = labelValue
        label.visibility = if (labelValue.isNotEmpty()) View.VISIBLE else View.GONE
        label.setOnClickListener(NavClickListener(listener, type, this, 1))

        // Only RSS has an icon. A value of 0 clears the image and makes setIcon hide it.
        val iconForType = when (type) {
            SearchHeaderType.RSS -> R.drawable.ic_menu_24dp
            else -> 0
        }
        setIcon(iconForType)

        topDivider.visibility = if (type == SearchHeaderType.RSS) View.VISIBLE else View.INVISIBLE
        image.setOnClickListener(TypeClickListener(listener, type, this))
    }

    /**
     * The icon shows only for a non-zero resource while the configured header behavior is Sticky.
     * Otherwise the view is GONE even though the resource was set.
     */
    fun setIcon(iconResId: Int) {
        this.image.setImageResource(iconResId)
        image.visibility = if (iconResId != 0 && AppContainer.getInstance().appConfiguration.settings.headerBehavior == AppConfiguration.HeaderBehavior.Sticky) View.VISIBLE else View.GONE
    }

    class Creator {
        fun create(parent: ViewGroup?): SectionHeaderHolder {
            return SectionHeaderHolder(LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false))
        }
    }
}
