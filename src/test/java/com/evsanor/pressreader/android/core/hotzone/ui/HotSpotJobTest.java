/*
 * Places the device just beside the first hotspot in the test server's data and waits for the main
 * screen's hotspot button to show. It then taps the button and compares the dialog's message with
 * that hotspot's name and sponsor.
 */
package com.evsanor.pressreader.android.core.hotzone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A reader whose device is at a HotSpot (the location the system reports) sees the hotspot button; a tap names
 * the hotspot and its sponsor.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSpotJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void atAHotspotTheButtonNamesIt() throws Exception {
        ContentData.Hotspot harbour = server.server.data.hotspots.get(0);
        // The latitude is moved by 0.0005 degrees, roughly 55 metres north. The button must
        // therefore show for a nearby position, not only an exact match.
        AppStart start = AppStart.launchAt(server.server, harbour.latitude + 0.0005, harbour.longitude);
        View button = start.main.findViewById(R.id.hotspot_button);
        start.waitUntil(button::isShown);
        assertTrue(button.isShown());
        button.performClick();
        // The dialog is read only once the newest one is an androidx AlertDialog and showing.
        // android.R.id.message is the framework id of an alert's message text.
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(harbour.name + "\nSponsored by " + harbour.sponsor, message.getText().toString());
    }
}
