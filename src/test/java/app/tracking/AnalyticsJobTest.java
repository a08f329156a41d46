package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.SettingsFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 42: the trackers App.onCreate registers get the events of a screen the user opens. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void theMoreScreensEventReachesFirebase() throws Exception {
        AppStart start = AppStart.launch(server.server);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(start.main);
        firebase.events.clear();
        start.main.findViewById(R.id.tab_more).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof SettingsFragment);
        assertTrue(start.router().getTopFragment() instanceof SettingsFragment);
        // The settings screen logs its (unnamed) event; the Firebase tracker sends the service's named events as PR_Translate.
        assertEquals(Collections.singletonList("PR_Translate"), firebase.events);
    }
}
