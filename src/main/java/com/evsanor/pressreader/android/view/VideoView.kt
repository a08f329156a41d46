/*
 * Plays a video or audio file in a native player with its own controls, built on the shared base
 * player view. The constructor inflates the layout and binds the controls. startPlayback starts
 * the player, adapts the controls for audio and installs a prepared callback. That callback wires
 * the play, full-screen and seek controls, starts the once-a-second progress refresh and logs a
 * media event. The forced full-screen flag, stored at construction, makes the view fill the screen
 * when playback starts.
 */
package com.evsanor.pressreader.android.view

import app.ui.PlayPauseClickListener
import app.ui.VideoCompletionListener
import app.ui.VideoTouchListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.issue.MediaItem
import com.evsanor.kioskoymas.android.hc.R
import device.DeviceUtils
import app.di2.AppContainer
import ui.FullScreenListener
import app.callbacks3.RichMediaVideoData
import app.tracking.AnalyticsService

@SuppressLint("ViewConstructor")
internal class VideoView(
  context: Context,
  forceFullScreen: Boolean,
  @JvmField val isAudio: Boolean,
  listener: BaseVideoView.CancelListener,
  @JvmField val analyticsData: RichMediaVideoData
) : BaseVideoView(context) {

  override fun release(parentView: ViewGroup) {
    // Only the player is stopped; the given parent view is left as it is.
    videoView.stopPlayback()
  }

  @JvmField val analyticsTracker: AnalyticsService = AppContainer.getInstance().trackerProvider

  // Refreshes the elapsed time label and seek bar once per second
  private val progressUpdater: Runnable = object : Runnable {
    override fun run() {
      val currentPosition = videoView.currentPosition
      // The position is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and 125000 / 1000
      // % 60 = 5 seconds, shown as 2:05.
      progressText.text = String.format(
        "%d:%02d",
        currentPosition / 60000,
        currentPosition / 1000 % 60
      )
      progressSeekBar.progress = videoView.currentPosition
      // Reposting itself on the seek bar schedules the next refresh one second later.
      progressSeekBar.postDelayed(this, 1000)
    }
  }

  @JvmField val fullScreenListener = FullScreenListener(this, 2)

  lateinit var videoView: android.widget.VideoView
  lateinit var controlPanel: LinearLayout
  lateinit var progressText: TextView
  lateinit var progressSeekBar: SeekBar
  lateinit var playButton: ImageView
  lateinit var fullScreenButton: ImageView
  lateinit var floatPlayButton: ImageView
  lateinit var audioLogo: ImageView
  lateinit var loadingIndicator: View

  /**
   * Starts the player at once and shows the pause icon; the control listeners are attached only
   * when the player reports that it is prepared.
   */
  override fun startPlayback(videoUrl: String) {
    videoView.setVideoPath(videoUrl)
    videoView.requestFocus()
    videoView.start()
    floatPlayButton.visibility = View.GONE
    playButton.setImageResource(android.R.drawable.ic_media_pause)
    // Audio has no picture, so the logo and loading indicator are shown and the play and
    // full-screen buttons are hidden. Outside forced full screen the video surface is made fully
    // transparent.
    if (isAudio) {
      controlPanel.visibility = View.VISIBLE
      loadingIndicator.visibility = View.VISIBLE
      playButton.visibility = View.GONE
      fullScreenButton.visibility = View.GONE
      audioLogo.visibility = View.VISIBLE
      if (!mForceFullScreen) {
        videoView.alpha = 0f
      }
    }

    videoView.setOnPreparedListener( object : PlaybackPreparedListener {
      override fun onPrepared(mediaPlayer: MediaPlayer) {
        loadingIndicator.visibility = View.GONE
        playButton.visibility = View.VISIBLE

        setOnTouchListener(VideoTouchListener(this@VideoView))

        // The maximum is the duration in milliseconds, which matches the positions the refresh
        // loop writes and the seek listener passes to seekTo.
        progressSeekBar.max = mediaPlayer.duration
        progressSeekBar.postDelayed(progressUpdater, 1000.toLong())

        // The play/pause control receives this callback object itself, so it can call
        // startPlayback on it to resume.
        playButton.setOnClickListener(
          PlayPauseClickListener(
            mediaPlayer,
            this@VideoView,
            this
          )
        )
        floatPlayButton.setOnClickListener { resumePlayback() }
        fullScreenButton.setOnClickListener { toggleFullScreenMode(this@VideoView) }
        progressSeekBar.setOnSeekBarChangeListener(
          ProgressSeekListener(
            mediaPlayer
          )
        )
        mediaPlayer.setOnCompletionListener(VideoCompletionListener(this@VideoView))

        // Logs a firstStart event typed as audio or video, with the issue date, slug and page; it
        // runs on every prepare callback.
        val mediaType = if (isAudio) MediaItem.MediaType.audio else MediaItem.MediaType.video
        val data = analyticsData
        analyticsTracker.trackMediaEvent(
          mediaType,
          "firstStart",
          data.issueDate,
          data.issueSlug,
          data.pageNumber
        )
      }

      override fun startPlayback() {
        resumePlayback()
      }

      // Shared by the floating play button and startPlayback: it shows the pause icon, restarts
      // the player and hides the floating button.
      fun resumePlayback() {
        playButton.setImageResource(android.R.drawable.ic_media_pause)
        videoView.start()
        floatPlayButton.visibility = View.GONE
      }
    })

    // Forced full screen marks the view as full screen and replaces its layout with screen-sized
    // parameters at the top-left corner.
    if (mForceFullScreen) {
      fullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
      mFullScreen = true
      val size = DeviceUtils.getScreenSize(context)
      val params: MarginLayoutParams = CoordinatorLayout.LayoutParams(size.x, size.y)
      params.leftMargin = 0
      params.topMargin = 0
      layoutParams = params
    }
    attached = true
  }


  /**
   * Runs after the property initializers above; it stores the flags, inflates the layout into this
   * view and binds every control before playback can start.
   */
  init {
    mForceFullScreen = forceFullScreen
    mOnCancelListener = listener
    val inflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.video_view, this)
    videoView = findViewById(R.id.video_view)
    controlPanel = findViewById(R.id.control_panel)
    progressText = findViewById(R.id.progress_text)
    progressSeekBar = findViewById(R.id.progress_seekbar)
    playButton = findViewById(R.id.play)
    fullScreenButton = findViewById(R.id.full_screen)
    floatPlayButton = findViewById(R.id.float_play)
    audioLogo = findViewById(R.id.logo)
    loadingIndicator = findViewById(R.id.loading_indicator)

    progressSeekBar.progressDrawable
      .setColorFilter(resources.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)
  }

  override fun updateViewRect(viewRect: RectF) {}
  /**
   * True when either the forced flag or the current full-screen flag is set.
   */
  override fun isFullScreen(): Boolean {
    return mForceFullScreen || mFullScreen
  }

  /** The player's prepared callback (the play/pause control keeps a reference to it). */
  interface PlaybackPreparedListener : MediaPlayer.OnPreparedListener {
    /** Restarts a paused player (the play/pause control when not playing). */
    fun startPlayback()
  }
}
