package app.onboarding3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import app.ixdadex.ArticleFragment;
import app.payment2.PaymentOptionsFragment;
import app.payment2.PaymentOptionsJobTest;
import app.ui.callbacks.FreeTrialExpiredFragment;
import app.ui3.AuthorizationFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * On the first launch, past the consent dialog, the start screen's Sign up opens the sign-up screen; a user on a trial
 * signs in there and gets the "complimentary access, N days left" screen; Continue closes the splash. The trial then reads a
 * paid title's story whole and downloads its latest issue.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void trialUserSeesDaysLeftAndContinues() throws Exception {
        IssueDownloadJobTest.bindDownloadService();
        AppStart start = signUp(server, "dana@example.com", "reader3");
        FreeTrialExpiredFragment trial = (FreeTrialExpiredFragment) start.dialogs().getTopFragment();
        assertTrue(AppStart.texts(trial.requireView()).contains("10 days of complimentary access left"));

        trial.requireView().findViewById(R.id.btn_yes).performClick();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0);
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(start.router().getBackStackSize() > 0);

        // The trial reads a paid title: a Morning Tribune story whole, with no Subscribe, and its latest day on the
        // title's page downloads that issue in place of the payment options.
        ContentData.Publication paid = server.server.data.publications.get(1);
        ContentData.Article story = paid.issues.get(0).articles.get(0);
        ArticleFragment article = start.openArticle(story.id);
        start.waitUntil(() -> AppStart.texts(article.getView()).contains(story.paragraphs[1]));
        assertTrue(AppStart.texts(article.getView()).contains(story.paragraphs[1]));
        assertFalse(AppStart.texts(article.getView()).contains("Subscribe"));
        start.main.onBackPressed();
        PaymentOptionsJobTest.pickDay(start, paid.latest());
        start.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Large download over mobile data"));
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Large download over mobile data"));
        assertFalse(start.dialogs().getTopFragment() instanceof PaymentOptionsFragment);
    }

    /** The first launch's start screen: Sign up, then the user's account on the sign-up screen; waits for the trial screen. */
    public static AppStart signUp(ServerRule server, String user, String password) throws InterruptedException {
        AppStart start = AppStart.open(server.server);
        View signUp = start.acceptConsent().requireView().findViewById(R.id.startup_sign_up);
        assertTrue(signUp.isShown());
        signUp.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        View signIn = start.dialogs().getTopFragment().requireView();
        ((EditText) signIn.findViewById(R.id.user_name_input)).setText(user);
        ((EditText) signIn.findViewById(R.id.password_input)).setText(password);
        signIn.findViewById(R.id.sign_in_button).performClick();

        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof FreeTrialExpiredFragment && start.dialogs().getTopFragment().isResumed());
        assertTrue(start.dialogs().getTopFragment() instanceof FreeTrialExpiredFragment);
        // The start screen has left the window (it stayed drawn over the trial screen), and the trial text reads on its ground.
        assertFalse(signUp.isAttachedToWindow());
        View trial = start.dialogs().getTopFragment().requireView();
        TextView title = trial.findViewById(R.id.free_trial_title);
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ((ColorDrawable) trial.getBackground()).getColor()) > 4.5);
        return start;
    }
}
