package com.evsanor.pressreader.android.core.hotzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.helpers.AttributesImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.oem.Main;

import app.di2.AppContainer;
import contentserver.ServerRule;
import hotspot.HotspotInfo;

/** Job 41: on the main screen the hotspot button shows while the device is at a hotspot; a tap names the hotspot. */
@RunWith(RobolectricTestRunner.class)
public class HotSpotButtonTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void buttonShowsAtAHotspotAndTellsItsName() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View button = main.findViewById(R.id.hotspot_button);
        assertEquals(View.GONE, button.getVisibility());

        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "", "hotspot-id", "CDATA", "7");
        attributes.addAttribute("", "", "hotspot-name", "CDATA", "City Library");
        attributes.addAttribute("", "", "hotspot-type", "CDATA", "1");
        attributes.addAttribute("", "", "hotzone-enabled", "CDATA", "1");
        AppContainer.getInstance().getMediaStore().setHotspot(new HotspotInfo(attributes));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("City Library", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
