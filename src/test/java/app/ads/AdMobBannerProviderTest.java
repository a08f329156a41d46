/*
 * Builds an AdMob banner through AdMobBannerProvider with counting callbacks. After the main
 * looper runs, it checks that the view carries the unit id, made one request, and fired preload
 * and failed once each but never ready. The size callback ignores its width and height and just
 * returns Unit.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ads2.AdPlacement;
import app.ads2.AdPosition;
import app.ads2.AdUnit;
import kotlin.Unit;

/** An AdMob banner slot asks for its unit once; a slot that gets no ad reports the failure, never "ready". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMobBannerProviderTest {

    @Test
    public void bannerWithoutAdReportsFailure() {
        // One-element arrays act as effectively final holders, so the lambdas below can increment
        // them.
        int[] preload = {0}, ready = {0}, failed = {0};
        AdUnit unit = new AdUnit.Basic("/1234/home_top", AdPlacement.HOME, AdPosition.TOP);
        View view = new AdMobBannerProvider().createBannerView(RuntimeEnvironment.getApplication(), unit,
                (w, h) -> Unit.INSTANCE,
                () -> { preload[0]++; return Unit.INSTANCE; },
                () -> { ready[0]++; return Unit.INSTANCE; },
                () -> { failed[0]++; return Unit.INSTANCE; });
        // Runs the load and its outcome, both posted to the main looper, before anything is
        // counted.
        ShadowLooper.idleMainLooper();

        AdView adView = (AdView) view;
        assertEquals("/1234/home_top", adView.getAdUnitId());
        // The AdView's requests counter shows that exactly one load was made.
        assertEquals(1, adView.requests);
        assertEquals(1, preload[0]);
        assertEquals(0, ready[0]);
        assertEquals(1, failed[0]);
    }
}
