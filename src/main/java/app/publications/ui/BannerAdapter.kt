/*
 * Builds promo banner cards for a RecyclerView from a fixed list of HubItem entries.
 * getItemViewType returns the position itself, so onCreateViewHolder receives an index and builds
 * the whole view for that item at creation, which is why onBindViewHolder can be empty. Gift,
 * books and Braze banners each inflate their own layout, size the card with calculateCardWidth,
 * and attach a click listener that is handed the adapter. Trial and onboarding banners go through
 * bannerUnavailable, which throws, and any other item type ends in IllegalArgumentException.
 */
package app.publications.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import device.DeviceUtils
import app.di2.AppContainer
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.listeners.ClickListener
import app.navigation.ArticleClickListener
import app.tracking.AnalyticsService
import app.transform.BannerImageTransformation
import app.transform.RoundedCorners
import com.bumptech.glide.Glide
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.Objects
import kotlin.math.min

/**
 * The list is read as given; the adapter has no way to be told that it changed.
 */
class BannerAdapter(val items: List<HubItem>) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    /**
     * Read from the AppContainer singleton when the adapter is constructed, so the container must
     * be ready by then.
     */
    val bannerPresenter: AnalyticsService =
        AppContainer.getInstance().trackerProvider

    /** The tracker of the banners' clicks (bannerPresenter, under the click listener's name). */
    @JvmField
    val analytics: AnalyticsService = bannerPresenter

    /**
     * Null until the owner assigns it.
     */
    var listener: BannerListener? = null

    interface BannerListener {
        fun onBannerClick()
        /**
         * Receives a link's URL together with an id string.
         */
        fun onBannerLink(url: String, id: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Safe to index because viewType is the item's position (see getItemViewType).
        val item = items[viewType]

        // Nullable so that unmatched items fall to the else branch and reach the throw below.
        val view: View? =
            if (item is HubItem.TrialBanner) {
                bannerUnavailable(1)
            } else if (item is HubItem.OpenOnboardingBanner) {
                bannerUnavailable(2)
            } else when (item) {
                is HubItem.GiftBanner -> {
                    val context = parent.context
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.promo_banner_card,
                        parent,
                        false
                    ).apply {
                        val titleTextView: TextView = findViewById(R.id.titleTextView)
                        val descriptionTextView: TextView = findViewById(R.id.descriptionTextView)
                        val backgroundImage: ImageView = findViewById(R.id.backgroundImage)
                        val cardRootRelativeLayout: RelativeLayout =
                            findViewById(R.id.cardRootRelativeLayout)

                        titleTextView.setText(R.string.hotspot_enable_gifts)
                        descriptionTextView.setText(R.string.hotspot_enable_location)
                        backgroundImage.setImageResource(R.drawable.location_services_img)

                        // A ListView parent gets a full-width card of natural height; any other
                        // parent gets the computed width and a fixed height from resources.
                        cardRootRelativeLayout.layoutParams = if (parent is ListView) {
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        } else {
                            FrameLayout.LayoutParams(
                                calculateCardWidth(context),
                                context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                            )
                        }

                        // The listener is given the parent, this adapter and the value 1.
                        setOnClickListener(ArticleClickListener(parent, this@BannerAdapter, 1))
                    }
                }
                is HubItem.BooksBanner -> {
                    val books = item.booksForBanner
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.books_promo_banner,
                        parent,
                        false
                    ).apply {
                        val cardRootRelativeLayout: ConstraintLayout =
                            findViewById(R.id.booksCardRootRelativeLayout)
                        cardRootRelativeLayout.layoutParams = FrameLayout.LayoutParams(
                            calculateCardWidth(parent.context),
                            parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                        )

                        val imageViews = listOf(
                            findViewById<ImageView>(R.id.imageView),
                            findViewById(R.id.imageView2),
                            findViewById(R.id.imageView3),
                            findViewById(R.id.imageView4),
                        )
                        // Every slot starts hidden; only slots that receive a book are made
                        // visible below.
                        imageViews.forEach { it.visibility = View.GONE }

                        // Tablets show four thumbnails and phones three, so on phones the fourth
                        // image stays hidden.
                        val booksCount = if (DeviceUtils.isTablet()) 4 else 3
                        val thumbWidth =
                            parent.context.resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_book_thumbnail_width)
                        val horizontalPadding =
                            parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_book_horizontal_padding) * 2
                        val totalWidth = thumbWidth * booksCount
                        // Reads the width assigned to the card just above, minus padding on both
                        // sides.
                        val availableWidth = cardRootRelativeLayout.layoutParams.width - horizontalPadding

                        // Thumbnails overlap by this much so that all of them fit into the card
                        val margin = (totalWidth - availableWidth) / (booksCount - 1)

                        // Example: thumbnails 100 px wide, 4 slots = 400, card 360 minus 2×20
                        // padding = 320, margin = 80/3 = 26 (integer division), so slots 1 to 3
                        // get marginStart −26; if the thumbnails already fit, margin is negative
                        // and the slots are spaced apart instead.
                        for (i in 0 until booksCount) {
                            if (i > 0) {
                                (imageViews[i].layoutParams as ConstraintLayout.LayoutParams).marginStart = -margin
                            }

                            val radius =
                                parent.context.resources.getDimensionPixelOffset(R.dimen.publications_cell_corner_radius).toFloat()

                            // With fewer books than slots the remaining slots stay hidden; books
                            // beyond booksCount are never shown.
                            if (i < books.size) {
                                Glide.with(parent.context)
                                    .load(books[i].previewUrl)
                                    .transform(
                                        CenterCrop(),
                                        RoundedCorners(radius, radius)
                                    )
                                    .into(imageViews[i])
                                imageViews[i].visibility = View.VISIBLE
                            }
                        }

                        // The listener is given this adapter and the value 3.
                        setOnClickListener(ClickListener(this@BannerAdapter, 3))
                    }
                }
                is HubItem.BrazeBanner -> {
                    val banner = item
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_braze_banner,
                        parent,
                        false
                    ).apply {
                        val cardRelativeLayout: ViewGroup = findViewById(R.id.root)
                        cardRelativeLayout.layoutParams = FrameLayout.LayoutParams(
                            calculateCardWidth(parent.context),
                            parent.context.resources.getDimensionPixelOffset(R.dimen.publication_braze_card_height)
                        )
                        val tvTitle: TextView = findViewById(R.id.tvTitle)
                        val tvDescription: TextView = findViewById(R.id.tvDescription)
                        val ivBanner: ImageView = findViewById(R.id.ivBanner)

                        tvTitle.text = banner.title
                        tvDescription.text = banner.description

                        // An empty URL skips loading and leaves the image view as the layout
                        // defines it.
                        if (banner.imageUrl.isNotEmpty()) {
                            Glide.with(parent.context).asBitmap()
                                .load(banner.imageUrl)
                                .transform(BannerImageTransformation())
                                .into(ivBanner)
                        }

                        // No click listener is set when actionUrl is null, so such a card does
                        // nothing on tap.
                        banner.actionUrl?.let { actionUrl ->
                            setOnClickListener(BrazeBannerClickListener(this@BannerAdapter, banner, actionUrl))
                        }
                    }
                }
                else -> null
            }

        // The message names the item's class, which shows which banner type has no branch.
        return BannerViewHolder(view ?: throw IllegalArgumentException("Unknown banner: ${item.javaClass}"))
    }

    /**
     * Content is set once in onCreateViewHolder; because each position has its own view type, a
     * holder is never reused for a different item.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Gives each position a distinct view type so that onCreateViewHolder learns which item to
     * build.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // Always fails: no presenter is available for these banner types
    fun bannerUnavailable(bannerType: Int): View {
        // requireNonNull throws NullPointerException if the container is null; otherwise control
        // reaches the IllegalArgumentException below, whatever the type.
        when (bannerType) {
            1 -> Objects.requireNonNull(AppContainer.getInstance())
            2 -> Objects.requireNonNull(AppContainer.getInstance())
            else -> Objects.requireNonNull(AppContainer.getInstance())
        }
        throw IllegalArgumentException("BannerPresenter is null")
    }

    fun calculateCardWidth(context: Context): Int {
        // Example on a phone: cell 150, spacing 10, narrower screen side 360: min(300, 360−40) +
        // 10 = 310; on a 300 px screen min(300, 260) + 10 = 270; on a tablet it is always 300 + 10
        // = 310.
        val screenSize = DeviceUtils.getScreenSize(context)
        // Using the smaller screen side keeps the card width the same in portrait and landscape.
        val screenWidth = min(screenSize.x, screenSize.y)
        val cellWidth = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val cellSpace = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val width = cellWidth * 2

        return if (DeviceUtils.isTablet())
            width + cellSpace
        else
            min(width, screenWidth - cellSpace * 4) + cellSpace
    }

    /**
     * Inner, so each holder keeps a reference to its adapter; it stores nothing beyond the view.
     */
    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
