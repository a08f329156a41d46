package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.download4.NewspaperItem2
import com.bumptech.glide.Glide
import com.evsanor.kioskoymas.android.hc.R

/**
 * A publication or book cell: the cover with the title and the issue date under it. It shows the
 * thumbnail item it is bound to; a tap runs the item's click.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val thumbnail: ImageView
    val titleView: TextView
    val dateView: TextView
    var model: NewspaperItem2? = null
        private set

    private var showTitle = true
    private var showDate = true
    private var showDownload = true
    private var showAuthor = false
    private var showControlPanel = true
    private var replaceTitleWithDate = false
    private var fakeThumbnailBackground = R.drawable.thumbnail_placeholder
    private var fakeThumbnailName = false
    private var fakeThumbnailAuthor = false

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        thumbnail = findViewById(R.id.thumbnail)
        titleView = findViewById(R.id.thumbnail_title)
        dateView = findViewById(R.id.thumbnail_date)
    }

    fun setShowTitle(show: Boolean) { showTitle = show }
    fun setShowDate(show: Boolean) { showDate = show }
    fun setShowDownload(show: Boolean) { showDownload = show }
    fun setShowAuthor(show: Boolean) { showAuthor = show }
    fun setShowControlPanel(show: Boolean) { showControlPanel = show }
    fun setReplaceTitleWithDate(replace: Boolean) { replaceTitleWithDate = replace }
    fun setFakeThumbnailBackground(resId: Int) { fakeThumbnailBackground = resId }
    fun setFakeThumbnailName(show: Boolean) { fakeThumbnailName = show }
    fun setFakeThumbnailAuthor(show: Boolean) { fakeThumbnailAuthor = show }
    fun setThumbnailFitXy(fitXy: Boolean) {
        thumbnail.scaleType = if (fitXy) ImageView.ScaleType.FIT_XY else ImageView.ScaleType.FIT_CENTER
    }

    fun bind(model: NewspaperItem2) = bindModel(model)

    /** The cell's layout; it holds the thumbnail, thumbnail_title, thumbnail_date and control_panel views. */
    open fun getLayoutId(): Int = R.layout.thumbnail_view

    /** Makes the cell fill its parent's width (list rows); grid cells keep their size. */
    open fun setFullWidthLayout() {}

    /** Binds the item in the cell's own way; a plain cell binds it as bindModel does. */
    open fun bindItem(model: NewspaperItem2) = bindModel(model)

    /** Drops what an earlier item left in the cell (cover, click). */
    fun resetState() {
        Glide.with(this).clear(thumbnail)
        setOnClickListener(null)
    }

    /** Shows the item's cover, or the placeholder when it has none. */
    fun loadThumbnail(model: NewspaperItem2) {
        this.model = model
        val cover = model.loadCover()
        if (cover == null) {
            showPlaceholder()
        } else {
            Glide.with(this).load(cover).placeholder(fakeThumbnailBackground).into(thumbnail)
        }
    }

    /** Shows the item's title, date and download panel. */
    fun updateState(model: NewspaperItem2) = applyModel(model)

    fun load(model: NewspaperItem2) = bindModel(model)

    /** A tap is the cell click of the first commit (ClickDispatcher): in library mode and the recent and downloaded lists it opens the issue, elsewhere the title's page. */
    open fun bindModel(model: NewspaperItem2) {
        applyModel(model)
        setOnClickListener(app.ui.callbacks.ClickDispatcher(model, this, 1))
    }

    /** Shows the item's cover, title and date. */
    fun applyModel(model: NewspaperItem2) {
        this.model = model
        val title = model.getTitle()
        val date = model.formatIssueDate(context)
        titleView.text = if (replaceTitleWithDate && date.isNotEmpty()) date else title
        titleView.visibility = if (showTitle || fakeThumbnailName) View.VISIBLE else View.GONE
        dateView.text = date
        dateView.visibility = if (showDate && !replaceTitleWithDate && date.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.control_panel).visibility =
            if (showControlPanel && showDownload) View.VISIBLE else View.GONE
        thumbnail.contentDescription = title
        val cover = model.loadCover()
        if (cover == null) {
            showPlaceholder()
        } else {
            Glide.with(this).load(cover).placeholder(fakeThumbnailBackground).into(thumbnail)
        }
    }

    fun refresh(model: NewspaperItem2) = applyModel(model)

    fun showPlaceholder() {
        thumbnail.setImageResource(fakeThumbnailBackground)
    }

    /** Drops the bound item and its cover before the cell is reused. */
    fun recycle() {
        Glide.with(this).clear(thumbnail)
        model = null
        setOnClickListener(null)
    }

    companion object {
        /** Height of a cell: the cover plus, unless compact, the title and date lines under it. */
        @JvmStatic
        fun getThumbnailHeight(context: Context, compact: Boolean): Int {
            val res = context.resources
            val cover = res.getDimensionPixelSize(R.dimen.thumbnail_cover_height)
            return if (compact) cover else cover + res.getDimensionPixelSize(R.dimen.thumbnail_labels_height)
        }
    }
}
