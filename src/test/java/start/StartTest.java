package start;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.oem.Main;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The app starts from the manifest's App and Main, and the first screen with its navigation bar shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void appStartsAndShowsFirstScreenWithNavigationBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // App.onCreate built the container and its services.
        assertNotNull(AppContainer.getInstance());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        // The start-up (device registration, catalog, settings) runs on Rx io threads against the server
        // stand-in; its results come back through the main looper.
        AppStart start = AppStart.launch(server.server);
        // The splash closed (the start-up tasks ran), the first screen is on the main router and the bar shows.
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(start.router().getBackStackSize() > 0);
        assertEquals(View.VISIBLE, start.main.findViewById(R.id.navigation_bar_container).getVisibility());
    }
}
