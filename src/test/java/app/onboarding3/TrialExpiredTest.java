package app.onboarding3;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import contentserver.ServerRule;
import testsupport.AppStart;

/** The free trial's other answer: a user whose trial has ended signs up and gets "free trial expired" (subscribe, or skip). */
@RunWith(RobolectricTestRunner.class)
public class TrialExpiredTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void endedTrialShowsTrialExpired() throws Exception {
        AppStart start = FreeTrialJobTest.signUp(server, "erin@example.com", "reader4");
        View expired = start.dialogs().getTopFragment().requireView();
        assertTrue(AppStart.texts(expired).contains("Your free trial has ended"));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.btn_no).getVisibility());
    }
}
