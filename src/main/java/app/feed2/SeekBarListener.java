/*
 * Turns user drags on the font-size seek bar into single scale changes, then snaps the bar back to
 * the step the setting holds. The bar's midpoint stands for step zero, so progress maps to a
 * signed step.
 */
package app.feed2;

import android.widget.SeekBar;

import app.seltanix.scroll.TextScaler;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    public final FontSettingsView fontSettingsView;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // setProgress below calls this listener again with fromUser false, and this guard keeps
        // that call from looping.
        if (fromUser) {
            // The bar's midpoint stands for step zero.
            int step = progress - ((this.seekBar.getMax() + 1) / 2);
            // Only the direction counts. With max 10 the midpoint is (10+1)/2 = 5, so progress 8
            // gives step 3; against a stored step of 0 that means one increaseScale call, not
            // three.
            if (step < this.fontSettingsView.settings.getFontSizeStep()) {
                TextScaler.INSTANCE.decreaseScale();
            } else if (step > this.fontSettingsView.settings.getFontSizeStep()) {
                TextScaler.INSTANCE.increaseScale();
            }
            SeekBar seekBar2 = this.seekBar;
            // The step is read again after the scale call, so the bar shows the stored step rather
            // than where the user let go. For example, max 10 and a stored step of 1 put it at 6.
            seekBar2.setProgress(this.fontSettingsView.settings.getFontSizeStep() + ((seekBar2.getMax() + 1) / 2));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    public SeekBarListener(SeekBar seekBar, FontSettingsView fontSettingsView) {
        this.seekBar = seekBar;
        this.fontSettingsView = fontSettingsView;
    }
}
