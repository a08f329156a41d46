package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

/** An issue whose activation asks for screenshot protection opens from My Library in a reader window that blocks screenshots (unless the screen_lock setting is off). */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void protectedIssueLocksTheReaderWindow() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The test's grant of the issue asks for screenshot protection (level 1).
        IssueGrant.orderGranted(start, server.server, 1);
        Intent intent = IssueReaderJobTest.openFromLibrary(start);
        ActivityController<NewspaperView> controller = Robolectric.buildActivity(NewspaperView.class, intent).setup();
        start.idle();
        NewspaperView reader = controller.get();
        assertFalse(reader.isFinishing());
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // Closing the reader lifts the lock.
        controller.pause().stop().destroy();
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // With the screen_lock setting off the same issue opens unlocked.
        AppContainer.getInstance().getAppContext().preferences.edit().putBoolean("screen_lock", false).commit();
        NewspaperView unlocked = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        start.idle();
        assertFalse(unlocked.isFinishing());
        assertEquals(0, unlocked.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
