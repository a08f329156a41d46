/*
 * Turns user drags on a seek bar into player seeks and ignores progress set from code, so the
 * bar's units must be milliseconds.
 */
package com.evsanor.pressreader.android.view

import android.media.MediaPlayer
import android.widget.SeekBar

class ProgressSeekListener(private val player: MediaPlayer) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(
    seekBar: SeekBar,
    progress: Int,
    fromUser: Boolean
  ) {
    if (fromUser) {
      player.seekTo(progress)
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {

  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {

  }

}
