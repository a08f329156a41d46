package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.kioskoymas.android.hc.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * Job 39: the ad units the repository stores are placed in the hub's banner slots; this build hands the
 * container the "no ads" framework (no ad network), so the top slot holds a collapsed view.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void storedUnitsFillTheHubSlots() throws Exception {
        AppContainer.getInstance().getAppConfiguration().ads.isEnabled = true;
        AdsRepository ads = AppContainer.getInstance().analyticsRegistry;
        // The units as the repository's store step (kind 0) keeps them: written to its file and published.
        new ActionDispatcher(ads, 0).accept(Arrays.asList(
                new AdUnit.Basic("/1234/explore_top", AdPlacement.EXPLORE, AdPosition.TOPFIXED),
                new AdUnit.Basic("/1234/article_bottom", AdPlacement.ARTICLE, AdPosition.BOTTOM)));
        assertTrue(new File(ads.context.getFilesDir(), ads.tag).exists());

        AppStart start = AppStart.launch(server.server);
        FrameLayout top = start.main.findViewById(R.id.banner_holder);
        FrameLayout bottom = start.main.findViewById(R.id.banner_holder_bottom);
        assertEquals(1, top.getChildCount());
        assertEquals(View.GONE, top.getChildAt(0).getVisibility());
        assertEquals(0, bottom.getChildCount());
    }
}
