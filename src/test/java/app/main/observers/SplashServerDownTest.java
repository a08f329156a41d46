/*
 * Starts the app against a server that is already stopped, so device authorization fails and an
 * error alert appears. The test then points the "localhost" entry of the server URL map at the
 * rule's running server, presses Retry, and expects the start to pass its gates onto the main
 * screen.
 */
package app.main.observers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.content.NdRequest;
import contentserver.ContentServer;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The start's error path: when the device can't be authorized (the server does not answer) the start
 * asks to retry; once the server answers, Retry finishes the start.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashServerDownTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void failedAuthorizationIsRetried() throws Exception {
        // Started and then stopped at once, this server gives the app an address where nothing
        // answers.
        ContentServer down = ContentServer.start();
        down.stop();
        AppStart start = AppStart.open(down);
        // The retry question is the latest dialog, and it must be an AlertDialog that is showing.
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(start.main.getString(R.string.error_connection), ((TextView) retry.findViewById(android.R.id.message)).getText().toString());

        // This must happen before Retry, or the retried request would go back to the dead server.
        NdRequest.serverUrls.put("localhost", server.server.ndUrl());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.passGates();
        // Once the gates are passed, no splash or dialog fragment is left on the dialog stack.
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(start.router().getBackStackSize() > 0);
    }
}
