package app.bundles2;

import android.view.View;
import android.widget.SeekBar;

import com.evsanor.kioskoymas.android.hc.R;

import app.feed2.FontSettingsView;
import app.feed2.SeekBarListener;
import menu.FeedSection;

/**
 * Binds the font size row: its bar shows the stored text size step (the bar's midpoint is step
 * zero) and a drag moves the step through SeekBarListener.
 */
public final class SettingsListener implements FeedSection.Binder {
    public final FontSettingsView fontSettingsView;

    public SettingsListener(FontSettingsView fontSettingsView) {
        this.fontSettingsView = fontSettingsView;
    }

    @Override
    public void bind(View view) {
        SeekBar seekBar = view.findViewById(R.id.font_size_bar);
        seekBar.setProgress(fontSettingsView.settings.getFontSizeStep() + (seekBar.getMax() + 1) / 2);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(seekBar, fontSettingsView));
    }
}
