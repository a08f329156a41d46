/*
 * Shows a pager of article images whose pages load their bitmaps in the background at the measured
 * pager width. A bottom control bar offers previous, next and play buttons, and a tap fades the
 * bar in or out. Previous and next buttons go through navigateBy, which refuses to move past
 * either end and otherwise animates a fake drag in scrollPager. The adapter is only attached after
 * the first layout pass, because the page width is needed before any image is requested.
 */
package com.evsanor.pressreader.android

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.TouchImageView
import app.di2.AppContainer
import app.issue.MediaItem
import thumbnail.ThumbnailLoadTask
import thumbnail.ThumbnailTasks
import app.ui4.BaseFragment3

class ArticleImageFragment : BaseFragment3() {
    lateinit var gallery: ViewPager
    private lateinit var bottomPanel: View
    /**
     * Null when the arguments carry no "resource_ids" list, in which case no adapter is ever
     * attached and the pager stays empty.
     */
    private val galleryLinks by lazy {
        arguments?.getStringArrayList("resource_ids")
    }
    private val issueDate by lazy {
        arguments?.getString("NEWSPAPER_DATE") ?: ""
    }
    private val issueSlug by lazy {
        arguments?.getString("NEWSPAPER_SLUG") ?: ""
    }
    private val issuePage by lazy {
        arguments?.getString("NEWSPAPER_PAGE") ?: ""
    }

    private var imageWidth = 0
    private var pageCount = 0
    @JvmField val handler = Handler(Looper.getMainLooper())
    private val analytics = AppContainer.getInstance().trackerProvider
    lateinit var checkReadyRunnable: Runnable
    /**
     * Hides the panel only if it is fully opaque, so it never turns a hidden or half-faded panel
     * back on; the isAdded check keeps it from touching the view after the fragment is detached.
     */
    @JvmField val hidePanelRunnable = Runnable {
        if (isAdded) {
            bottomPanel.apply {
                post {
                    if (this.alpha.compareTo(1.0f) == 0) {
                        toggleBottomPanel()
                    }
                }
            }
        }
    }

    // Simulates a swipe by fake-dragging the pager across its whole width
    private fun scrollPager(pager: ViewPager, forward: Boolean) {
        // Animates from 0 to the full pager width so the summed drag deltas move exactly one page;
        // for a 1080 px pager, values 0, 300 and 700 give drags of 300 and then 400 px.
        val animator = ValueAnimator.ofInt(0, pager.width)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
                // Refreshes the adapter after the drag so the pager rebinds its pages once the
                // fake drag has settled.
                pager.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationCancel(animation: Animator) {
                pager.endFakeDrag()
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        var previousValue = 0
        animator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            val currentDragPx = currentValue - previousValue
            previousValue = currentValue
            pager.beginFakeDrag()
            pager.fakeDragBy(
                (currentDragPx * if (forward) -1
                else 1).toFloat()
            )
        }
        animator.duration = 750
        pager.beginFakeDrag()
        animator.start()
    }

    /**
     * Alpha exactly 1 fades out to 0; any other alpha, even mid-fade such as 0.5, restarts from 0
     * and fades in to 1.
     */
    private fun toggleBottomPanel() {
        val toShow = bottomPanel.alpha.compareTo(1.0f) == 0
        ObjectAnimator.ofFloat(
            bottomPanel,
            "alpha",
            if (toShow) 1.0f else 0.0f,
            if (toShow) 0.0f else 1.0f
        ).setDuration(500).start()
    }

    /**
     * Returns false when already on the first or last page, and in that case nothing moves; any
     * direction other than 1 or -1 does nothing and still returns true.
     */
    private fun navigateBy(direction: Int): Boolean {
        var result = true
        val currentItem = gallery.currentItem
        when (direction) {
            1 -> {
                // pageCount stays 0 until the first layout, so before then this boundary check
                // cannot stop a forward move.
                if (currentItem == pageCount - 1) {
                    result = false
                } else scrollPager(gallery, true)
            }
            -1 -> {
                if (currentItem == 0) result = false else scrollPager(gallery, false)
            }
        }
        return result
    }

    inner class ImagePagerAdapter(private val galleryLinks: ArrayList<String>) : PagerAdapter() {
        @JvmField var currentView: View? = null

        /**
         * The page count comes from the links list given to this adapter, not from pageCount.
         */
        override fun getCount(): Int = galleryLinks.size

        /**
         * instantiateItem returns the inflated page view itself, so identity is the right match.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Records the page the pager currently treats as primary in currentView.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            currentView = obj as View
        }

        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.article_image, parent, false)
            parent.addView(view)
            val imageView = view.findViewById<TouchImageView>(com.appboy.ui.R.id.image).apply {
                setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onDoubleTap(e: MotionEvent) = false
                    override fun onDoubleTapEvent(e: MotionEvent) = false
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        // A tap cancels any pending auto-advance and auto-hide before toggling, so
                        // those queued callbacks cannot undo the tap.
                        handler.removeCallbacks(checkReadyRunnable)
                        handler.removeCallbacks(hidePanelRunnable)
                        toggleBottomPanel()
                        return false
                    }
                })
            }
            // With a single image only "firstStart" is sent, since the last-page branch is an
            // else-if.
            if (position == 0) {
                analytics.trackMediaEvent(
                    MediaItem.MediaType.imageGallery,
                    "firstStart",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            } else if (position == galleryLinks.size - 1) {
                analytics.trackMediaEvent(
                    MediaItem.MediaType.imageGallery,
                    "complete",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            }
            // imageWidth is already set because this adapter is only created in the layout
            // callback that measures it.
            ThumbnailTasks.executor.execute(ThumbnailLoadTask(imageView, galleryLinks[position], imageWidth))
            return view
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned first because the tap listeners and the play button read this lateinit field;
        // each post advances one page.
        checkReadyRunnable = Runnable { navigateBy(1) }
        val root = inflater.inflate(R.layout.article_image_gallery, container, false)
        gallery = root.findViewById(R.id.article_gallery)
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener makes this run once, on the first layout, when the pager
                // width is known.
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageWidth = gallery.width
                galleryLinks?.let {
                    pageCount = it.size
                    gallery.adapter = ImagePagerAdapter(it)
                }
            }
        })
        bottomPanel = root.findViewById(R.id.playback_control_bar)
        root.findViewById<ImageView>(R.id.playback_control_prev)
            .setOnClickListener { navigateBy(-1) }
        root.findViewById<ImageView>(R.id.playback_control_next).setOnClickListener { navigateBy(1) }
        val playControl = root.findViewById<ImageView>(R.id.playback_control_play)
        playControl.setOnClickListener {
            playControl.isSelected = !playControl.isSelected
            if (playControl.isSelected) {
                // Selecting play posts one advance; deselecting removes it if it has not run yet.
                handler.post(checkReadyRunnable)
            } else {
                handler.removeCallbacks(checkReadyRunnable)
            }
        }
        // This background view is optional in the layout, so a missing view simply gets no
        // listener.
        root.findViewById<View>(R.id.dialog_background)?.let { background ->
            background.setOnClickListener {
                toggleBottomPanel()
            }
        }
        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) item closes the screen; every other item goes to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object Companion {
    }
}
