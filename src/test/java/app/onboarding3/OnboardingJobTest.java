package app.onboarding3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.di2.AppContainer;
import app.onboarding.OnboardingPublicationsFragment;
import app.ui3.AuthorizationFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * On the first launch, past the consent dialog, a sign-in from the start screen brings the onboarding intro card; "Choose publications"
 * opens the publications picker, a tapped title is picked and Done returns to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void signInOnFirstLaunchShowsIntroCardAndPublicationsPicker() throws Exception {
        AppStart start = AppStart.open(server.server);
        assertTrue(AppContainer.getInstance().getServerConfig().isFirstLaunch());

        // Past the consent, the start screen's Sign in; signed in on the first launch, the account's onboarding intro card follows.
        View signIn = start.acceptConsent().requireView().findViewById(R.id.startup_sign_in);
        assertTrue(signIn.isShown());
        signIn.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        View form = start.dialogs().getTopFragment().requireView();
        ((EditText) form.findViewById(R.id.user_name_input)).setText("anna@example.com");
        ((EditText) form.findViewById(R.id.password_input)).setText("reader1");
        form.findViewById(R.id.sign_in_button).performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof OnboardingIntroFragment && start.dialogs().getTopFragment().isResumed());
        OnboardingIntroFragment intro = (OnboardingIntroFragment) start.dialogs().getTopFragment();
        TextView choose = intro.requireView().findViewById(R.id.btn_onboarding_intro_choose);
        assertEquals(start.main.getString(R.string.onboarding_intro_choose), choose.getText().toString());

        // "Choose publications" opens the picker; a tap on a title picks it, Done goes on.
        choose.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof OnboardingPublicationsFragment
                && cell(start.dialogs().getTopFragment().requireView(), "The Daily Note") != null);
        View picker = start.dialogs().getTopFragment().requireView();
        assertTrue(AppStart.texts(picker).contains("Choose your publications"));
        assertTrue(AppStart.texts(picker).contains("Morning Tribune"));
        // The titles read on the picker's ground.
        int ground = ((ColorDrawable) picker.getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(cell(picker, "Morning Tribune").name.getCurrentTextColor(), ground) > 4.5);
        cell(picker, "The Daily Note").performClick();
        Button done = picker.findViewById(R.id.btn_onboarding_publications_done);
        start.waitUntil(() -> "Done".contentEquals(done.getText()));
        assertTrue(cell(picker, "The Daily Note").isSelected());
        done.performClick();

        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0);
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(start.router().getBackStackSize() > 0);
        assertTrue(AppContainer.getInstance().getServerConfig().preferences.getBoolean("is_splash_passed", false));
    }

    /** The picker's cell that shows the title. */
    private static PublicationCell cell(View root, String title) {
        if (root instanceof PublicationCell && title.contentEquals(((PublicationCell) root).name.getText())) return (PublicationCell) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                PublicationCell found = cell(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
