package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import app.di2.AppContainer;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * SettingsJobTest's job, in a JVM of its own, as it starts at a HotSpot: the clean-up row names the issues
 * My Library keeps per title; at a HotSpot the HotSpot section shows, its switch ends the HotSpot's access and its
 * sponsor row writes to the sponsors' address; the switch holds through the HotSpot's next answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAtHotspotJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void cleanupKeepsIssuesAndTheHotspotRowsWork() throws Exception {
        ContentData.Hotspot harbour = server.server.data.hotspots.get(0);
        AppStart start = AppStart.launchAt(server.server, harbour.latitude, harbour.longitude);
        View button = start.main.findViewById(R.id.hotspot_button);
        start.waitUntil(button::isShown);
        AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemRemoveIssues) != null);

        // The clean-up keeps that many issues of each title in My Library.
        View cleanup = start.main.findViewById(R.id.settings_itemRemoveIssues);
        assertTrue(cleanup.isShown());
        cleanup.performClick();
        start.idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Keep 7 back issues", String.valueOf(choices.getAdapter().getItem(2)));
        choices.performItemClick(null, 2, 2);
        start.idle();
        assertEquals("Keep 7 back issues", description(start, R.id.settings_itemRemoveIssues));
        assertEquals(7, AppContainer.getInstance().getServerConfig().getIssuesPerTitleLimit());

        // At the HotSpot its section shows: the switch is on, the sponsor row names the address and writes to it.
        View hotspot = start.main.findViewById(R.id.settings_itemHotSpot);
        assertTrue(hotspot.isShown());
        CheckBox box = hotspot.findViewById(R.id.checkbox);
        assertTrue(box.isChecked());
        assertEquals("To sponsor a HotSpot, write to us: hotspot@example.com", description(start, R.id.settings_itemSponsor));
        start.main.findViewById(R.id.settings_itemSponsor).performClick();
        Intent mail = shadowOf(start.main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hotspot@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Switched off, the HotSpot's access ends: the app tells the server, whose next HotSpot answer grants nothing, and its button goes.
        box.performClick();
        start.waitUntil(() -> !button.isShown() && server.server.data.hotzoneStatus.containsValue(false));
        assertFalse(button.isShown());
        assertEquals(Boolean.FALSE, server.server.data.hotzoneStatus.values().iterator().next());
        // Reopened, the settings keep the section with the switch off; switched on again, the button is back.
        AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemHotSpot) != null);
        CheckBox reopened = start.main.findViewById(R.id.settings_itemHotSpot).findViewById(R.id.checkbox);
        assertTrue(reopened.isShown());
        assertFalse(reopened.isChecked());
        reopened.performClick();
        start.waitUntil(button::isShown);
        assertTrue(button.isShown());
        assertEquals(Boolean.TRUE, server.server.data.hotzoneStatus.values().iterator().next());
    }

    private static String description(AppStart start, int row) {
        return ((TextView) start.main.findViewById(row).findViewById(R.id.tvDescription)).getText().toString();
    }
}
