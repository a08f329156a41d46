package app.order

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import com.evsanor.pressreader.android.view.OrderImageView
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.functions.Consumer
import kotlin.math.abs

/** Runs an action every second between start() and stop() (the archive's download progress). */
class ArchiveProgress(private val action: Runnable) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            action.run()
            handler.postDelayed(this, 1000L)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.post(tick)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }
}

/** A hot-spot came or went: the order screen checks its services again. */
class HotzoneObserver(private val viewModel: IssueOrderViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        viewModel.handleEvent(IssueOrderEvent.CheckServices)
    }
}

/**
 * The phone layout's masthead: the cover's title strip fades out as the app bar collapses by
 * more than the toolbar offset.
 */
class MastheadOffsetListener(private val binding: OrderBinding, private val offset: Float) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val title = binding.thumbnailTitleLayout ?: return
        val range = appBarLayout.totalScrollRange - offset
        title.alpha = if (range <= 0f) 1f else (1f - abs(verticalOffset) / range).coerceIn(0f, 1f)
    }
}

/** The cover image arrived: its title strip and the hot-spot logo show over it. */
class ThumbnailListener(private val fragment: OrderFragment, private val binding: OrderBinding) :
    OrderImageView.OnImageChangedListener {
    override fun onImageChanged(view: OrderImageView) {
        if (!fragment.isAdded) return
        binding.thumbnailTitleLayout?.visibility = View.VISIBLE
        val logo = binding.orderHotZoneLogo ?: return
        logo.visibility = if (fragment.viewModel.isHotzoneService()) View.VISIBLE else View.INVISIBLE
    }
}

/** A horizontal swipe over the cover goes to the next (right to left) or previous issue. */
class OrderGestureTouchListener(fragment: OrderFragment) : View.OnTouchListener {
    private val detector = GestureDetector(fragment.requireContext(), object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            if (abs(dx) < abs(e2.y - start.y) || abs(dx) < 100f) return false
            fragment.viewModel.handleEvent(if (dx < 0) IssueOrderEvent.NextIssue else IssueOrderEvent.PreviousIssue)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}

/** The order screen's hint over its order button: shown after a delay, hidden after five seconds. */
class OrderTooltip(private val activity: Activity?, private val fragment: OrderFragment, view: View) {
    val popup = PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
    // The screen drops a pending hide through the same main-thread handler.
    private val handler = device.DeviceUtils.getHandler()
    val hideRunnable = Runnable { if (popup.isShowing) popup.dismiss() }
    private val showRunnable = Runnable {
        val anchor = fragment.view
        if (activity != null && !activity.isFinishing && fragment.isResumed && anchor != null && anchor.windowToken != null) {
            popup.showAsDropDown(anchor)
            handler.postDelayed(hideRunnable, 5000L)
        }
    }

    fun showDelayed(delayMillis: Long) {
        handler.removeCallbacks(showRunnable)
        handler.postDelayed(showRunnable, delayMillis)
    }
}
