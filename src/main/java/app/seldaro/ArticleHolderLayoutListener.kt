/*
 * Runs once after the title holder is first laid out: it sets the holder's pivot to the left edge
 * at mid-height, measures its gap from the home icon, and registers an AppBarOffsetListener with
 * that gap.
 */
package app.seldaro

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import app.ui.ScreenMetrics

class ArticleHolderLayoutListener(fragment: RalraRoFragment, rootView: View): ViewTreeObserver.OnGlobalLayoutListener {
    val fragment = fragment
    val rootView = rootView
    override fun onGlobalLayout() {
        fragment.llHolder.pivotX = 0f
        fragment.llHolder.pivotY = fragment.llHolder.height / 2f

        // horizontal gap between the title holder and the home icon
        val offset = ScreenMetrics.getViewRect(
            fragment.llHolder,
            rootView.context as Activity
        ).left -
                ScreenMetrics.getViewRect(
                    fragment.homeIcon,
                    rootView.context as Activity
                ).right
        fragment.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(fragment, offset))
        // Removing itself after the first pass keeps later layouts from adding another offset
        // listener to the app bar.
        fragment.llHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
