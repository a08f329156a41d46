package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 37: More opens the settings; ticking "Smart zoom" there turns the reader's smart zoom off and back on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void moreOpensSettingsAndSmartZoomToggles() throws Exception {
        AppStart start = AppStart.launch(server.server);
        start.main.findViewById(R.id.tab_more).performClick();
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemSmartZoom) != null);

        assertTrue(top(start) instanceof SettingsFragment);
        View row = start.main.findViewById(R.id.settings_itemSmartZoom);
        assertEquals("Smart zoom", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        CheckBox box = row.findViewById(R.id.checkbox);
        boolean before = AppContainer.getInstance().userSettings.smartZoomEnabled();
        assertEquals(before, box.isChecked());

        box.performClick();
        start.idle();
        assertEquals(!before, AppContainer.getInstance().userSettings.smartZoomEnabled());
        box.performClick();
        start.idle();
        assertEquals(before, AppContainer.getInstance().userSettings.smartZoomEnabled());
    }

    private static Fragment top(AppStart start) {
        List<Fragment> fragments = start.router().getChildFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
