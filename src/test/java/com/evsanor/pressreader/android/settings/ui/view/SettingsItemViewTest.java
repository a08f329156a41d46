/*
 * Inflates the full settings screen's generated binding with no parent and checks its
 * SettingsItemView rows directly: the title text and checkbox visibility of a plain row against a
 * switch row, which checkbox changes reach the listener, and clickability while disabled. JUnit
 * builds a new test instance per method, so each test gets its own freshly inflated rows. The row
 * listeners are Kotlin function types, so the Java lambdas must return Unit.INSTANCE.
 */
package com.evsanor.pressreader.android.settings.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Rows of the full settings screen, as its layout declares them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsItemViewTest {
    /**
     * Inflating with a null parent and attachToRoot false is enough here, because the tests only
     * read the rows' views and never lay them out.
     */
    private final FragmentSettinsAllBinding binding = FragmentSettinsAllBinding.inflate(
            LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);

    @Test
    public void rowsShowTheirTitleAndOnlySwitchRowsTheirCheckbox() {
        // The Theme row only opens a choice and so hides its checkbox, while the Smart Zoom row is
        // a switch row and shows one.
        SettingsItemView theme = binding.sectionReading.itemTheme;
        assertEquals("Theme", ((android.widget.TextView) theme.findViewById(com.evsanor.kioskoymas.android.hc.R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, theme.findViewById(com.evsanor.kioskoymas.android.hc.R.id.checkbox).getVisibility());
        assertEquals(View.VISIBLE, binding.sectionReading.itemSmartZoom.findViewById(com.evsanor.kioskoymas.android.hc.R.id.checkbox).getVisibility());
    }

    @Test
    public void checkingTellsTheListenerButSilentCheckingDoesNot() {
        List<Boolean> heard = new ArrayList<>();
        SettingsItemView row = binding.sectionReading.itemSmartZoom;
        row.setCheckBoxChangedListener(checked -> {
            heard.add(checked);
            return kotlin.Unit.INSTANCE;
        });
        // setChecked(true) notifies once; setCheckedSilently(false) changes the state without
        // notifying, so the log ends as just [true].
        row.setChecked(true);
        row.setCheckedSilently(false);
        assertEquals(List.of(true), heard);
    }

    @Test
    public void disabledRowIgnoresTaps() {
        List<String> taps = new ArrayList<>();
        SettingsItemView row = binding.sectionGeneral.itemStartScreen;
        row.setItemClickListener(() -> {
            taps.add("tap");
            return kotlin.Unit.INSTANCE;
        });
        // Disabling makes the row unclickable. Enabling it again restores clicks, and the one
        // "tap" shows the listener set earlier survives the toggle.
        row.setSettingEnabled(false);
        assertFalse(row.isClickable());
        row.setSettingEnabled(true);
        row.performClick();
        assertEquals(List.of("tap"), taps);
    }
}
