/*
 * Plays embedded web video in a WebView laid over the page, built on the shared base player view.
 * The constructor adds a GestureView touch layer over the parent and builds the WebView.
 * updateViewRect and the overridden setLayoutParams keep the web view's size and the parameters
 * the touch layer reads in step. release blanks the page and removes the touch layer.
 */
package com.evsanor.pressreader.android.view

import app.ui.FullScreenChromeClient
import app.ui.WebPageFinishedClient
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evsanor.pressreader.android.view.BaseVideoView.CancelListener as CancelCallback
import com.evsanor.kioskoymas.android.hc.R
import device.DeviceUtils
import app.di2.AppContainer
import app.callbacks3.RichMediaVideoData

@SuppressLint("ViewConstructor")
internal class VideoWebView(
  context: Context,
  parent: ViewGroup,
  rect: RectF,
  forceFullScreen: Boolean,
  listener: BaseVideoView.CancelListener,
  @JvmField val analyticsData: RichMediaVideoData
) : BaseVideoView(context) {
  lateinit var webView: WebView
  lateinit var gestureView: GestureView
  lateinit var viewLayoutParams: CoordinatorLayout.LayoutParams
  @JvmField val analyticsTracker = AppContainer.getInstance().trackerProvider

  override fun updateViewRect(viewRect: RectF) {
    // Turns the rectangle into a size and margins: left 10, top 20, right 330, bottom 200 gives a
    // 320 by 180 view at margins 10 and 20.
    val params: MarginLayoutParams = CoordinatorLayout.LayoutParams(
      (viewRect.right - viewRect.left).toInt(),
      (viewRect.bottom - viewRect.top).toInt()
    )
    params.leftMargin = viewRect.left.toInt()
    params.topMargin = viewRect.top.toInt()
    layoutParams = params
  }

  override fun startPlayback(videoUrl: String) {
    attached = true
    // Values that do not start with http are treated as a YouTube video id and appended to the
    // embed path.
    val url: String = if (!videoUrl.startsWith("http")) {
      "https://www.youtube.com/embed/$videoUrl"
    } else {
      videoUrl
    }

    webView.loadUrl(url)
  }

  override fun release(parentView: ViewGroup) {
    webView.clearCache(true)
    webView.clearHistory()
    // Replaces the loaded document with an empty one; the web view itself stays inside this view.
    webView.loadUrl("javascript:document.open();document.close();")

    parentView.removeView(gestureView)

    attached = false
  }

  /**
   * Callers must pass CoordinatorLayout parameters, since the casts below fail otherwise; forced
   * full screen overwrites the given object in place.
   */
  override fun setLayoutParams(params: ViewGroup.LayoutParams) {
    if (mForceFullScreen) {
      val size = DeviceUtils.getScreenSize(context)
      val updateParams = params as CoordinatorLayout.LayoutParams
      updateParams.leftMargin = 0
      updateParams.topMargin = 0
      val config = AppContainer.getInstance().serverConfig
      // Unless the top bar is hidden, the status bar plus 62 density-scaled pixels are kept clear;
      // at density 2 that is the status bar plus 124 pixels.
      val statusBarOffset =
        if (config.hideTopBar) 0 else DeviceUtils.getStatusBarHeight(context) + (62 * DeviceUtils.density).toInt()
      updateParams.width = size.x
      updateParams.height = size.y - statusBarOffset
    }
    super.setLayoutParams(params)

    // Stored for the touch layer's hit test, and the inner web view is resized to the same width
    // and height.
    viewLayoutParams = params as CoordinatorLayout.LayoutParams

    val insideParams = webView.layoutParams
    insideParams.width = params.width
    insideParams.height = params.height
    webView.layoutParams = insideParams
  }

  override fun isFullScreen(): Boolean {
    return mForceFullScreen || mFullScreen
  }

  companion object {
    // Returns true when the view is forced full screen; cancels playback if it is attached
    @JvmStatic
    fun dismissFullScreen(view: VideoWebView): Boolean {
      // Reports handled for any forced full-screen view, even when it is not attached and nothing
      // is cancelled.
      var handled = false

      if (view.mForceFullScreen) {
        handled = true
        if (view.attached) {
          (view.mOnCancelListener as CancelCallback).onCancel()
        }
      }
      return handled
    }
  }

  init {
    mForceFullScreen = forceFullScreen
    mOnCancelListener = listener
    val inflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.webview_video_view, this)
    // The page container must exist; its first child becomes the target the touch layer forwards
    // to.
    val contentView = parent.findViewById<ViewGroup>(R.id.newspaperview_window_content)!!
    val content = contentView.getChildAt(0)
    val layoutParams = CoordinatorLayout.LayoutParams(
      parent.width,
      parent.height
    )
    gestureView = GestureView(context, this, content)
    gestureView.layoutParams = layoutParams
    parent.addView(gestureView, 1)
    webView = WebView(context)
    webView.layoutParams = CoordinatorLayout.LayoutParams(
      (rect.right - rect.left).toInt(),
      (rect.bottom - rect.top).toInt()
    )
    webView.webViewClient = WebViewClient()
    webView.settings.javaScriptEnabled = true
    webView.settings.javaScriptCanOpenWindowsAutomatically = true
    webView.settings.pluginState = WebSettings.PluginState.ON
    webView.webChromeClient = FullScreenChromeClient(this, parent)
    webView.webViewClient = WebPageFinishedClient(this, parent)

    val rootLayout = findViewById<ViewGroup>(R.id.root_view)
    rootLayout.addView(webView, 0)
    // This must come last, because it goes through setLayoutParams, which needs the web view to
    // exist already.
    updateViewRect(rect)
  }
}
