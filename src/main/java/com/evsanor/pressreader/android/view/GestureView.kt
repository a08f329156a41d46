/*
 * Acts as a touch layer over the page that splits each touch between the embedded video's web view
 * and the page content underneath, and always reports the touch as consumed.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View

internal class GestureView(context: Context?, private val videoView: VideoWebView, private val contentView: View) :
  View(context) {
  // Forwards touches inside the video bounds to the web view, shifted to its origin
  override fun onTouchEvent(
    event: MotionEvent
  ): Boolean {
    // The bounds are strict and come from the video's stored margins and size, so points on an
    // edge miss; move events are never forwarded here.
    if (event.action != MotionEvent.ACTION_MOVE && event.x > videoView.viewLayoutParams.leftMargin && event.x < videoView.viewLayoutParams.leftMargin
      + videoView.viewLayoutParams.width
      && event.y > videoView.viewLayoutParams.topMargin
      && event.y < videoView.viewLayoutParams.topMargin
      + videoView.viewLayoutParams.height
    ) {
      val insideEvent = MotionEvent.obtain(event)
      val nowX = insideEvent.x - videoView.viewLayoutParams.leftMargin
      val nowY = insideEvent.y - videoView.viewLayoutParams.topMargin
      insideEvent.setLocation(
        nowX,
        nowY
      )
      videoView.webView.dispatchTouchEvent(insideEvent)
      // The copy comes from the shared event pool, so it is returned once it has been dispatched.
      insideEvent.recycle()
    }
    if (event.source == InputDevice.SOURCE_TOUCHSCREEN && !videoView.mForceFullScreen) {
      contentView.dispatchTouchEvent(event)
    }
    return true
  }

}
