package app.ads2;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Rule;

import app.ads.AdManagerProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 39: the hub's top slot requests the ad unit the server names; each "no fill" tries the next size, then the fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void hubSlotRequestsItsUnitDownToTheFallbackSize() throws Exception {
        AppStart start = AppStart.launch(server.server);
        FrameLayout top = start.main.findViewById(R.id.banner_holder);
        start.waitUntil(() -> top.getChildCount() > 0 && top.getChildAt(0) instanceof AdManagerAdView);
        AdManagerAdView ad = (AdManagerAdView) top.getChildAt(0);
        AdManagerProvider provider = new AdManagerProvider();
        // every size of the phone's banner list, then the fallback: each request ends "no fill" on the stand-in
        int attempts = provider.phoneBannerSizes.size() + 1;
        start.waitUntil(() -> ad.requests >= attempts);
        assertEquals(server.server.data.adUnits.get(0)[2], ad.getAdUnitId());
        assertEquals(attempts, ad.requests);
        assertEquals(provider.phoneFallbackSize.toString(), ad.getAdSizes()[0].toString());
    }
}
