package start;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import app.content.NdRequest;
import app.di2.AppContainer;
import config.AppConfiguration;
import contentserver.ServerRule;

/** Jobs 1 and 2: the app starts from the manifest's App and Main, and the first screen with its navigation bar shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void appStartsAndShowsFirstScreenWithNavigationBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Job 1: App.onCreate built the container and its services.
        assertNotNull(AppContainer.getInstance());
        context.getSharedPreferences(AppConfiguration.appName, 0).edit()
                .putBoolean("debug_mode", true).putString("debug_mode.server_mode", "localhost").commit();
        NdRequest.serverUrls.put("localhost", server.server.ndUrl());
        NdRequest.currentServerKey = "localhost";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        RouterFragment router = ((FragmentContainerView) main.findViewById(R.id.fragment_container_view)).getFragment();
        RouterFragment dialogs = ((FragmentContainerView) main.findViewById(R.id.dialog_fragment_container)).getFragment();
        // The start-up (device registration, catalog, settings) runs on Rx io threads against the server
        // stand-in; its results come back through the main looper.
        for (int i = 0; i < 100 && (router.getBackStackSize() == 0 || dialogs.getBackStackSize() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Job 2: the splash closed (the start-up tasks ran), the first screen is on the main router and the bar shows.
        assertEquals(0, dialogs.getBackStackSize());
        assertTrue(router.getBackStackSize() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_bar_container).getVisibility());
    }
}
