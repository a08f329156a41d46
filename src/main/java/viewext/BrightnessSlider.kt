package viewext

import android.view.MotionEvent
import android.view.View
import app.util.ContextUtils

/**
 * A vertical drag on the view sets the screen brightness of its window: a drag over the view's
 * whole height up goes from dark to full brightness, down the other way. Taps still reach the
 * view's click listener.
 */
fun View.brightnessSlider() {
    var startY = 0f
    var startBrightness = 0.5f
    setOnTouchListener { view, event ->
        val window = ContextUtils.findActivity(view.context)?.window
        if (window != null) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                    // A negative value means "follow the system setting": start from the middle.
                    val current = window.attributes.screenBrightness
                    startBrightness = if (current < 0f) 0.5f else current
                }
                MotionEvent.ACTION_MOVE -> {
                    val delta = (startY - event.y) / view.height.coerceAtLeast(1)
                    val attributes = window.attributes
                    attributes.screenBrightness = (startBrightness + delta).coerceIn(0.01f, 1f)
                    window.attributes = attributes
                }
            }
        }
        false
    }
}
