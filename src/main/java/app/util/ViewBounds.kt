package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import app.ui.ScreenMetrics

/**
 * The view's bounds on the screen, in the activity's window (ScreenMetrics.getViewRect): the
 * section screen measures its title against the toolbar icon with it.
 */
fun View.getBoundsOnScreen(activity: Activity): Rect = ScreenMetrics.getViewRect(this, activity)
