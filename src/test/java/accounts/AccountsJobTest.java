package accounts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView;
import com.evsanor.pressreader.android.core.RouterFragment;

import androidx.fragment.app.Fragment;

import app.ui.callbacks.ServiceFragment;
import app.ui3.AuthorizationFragment;
import contentserver.ServerRule;
import services.ServiceLocator;
import testsupport.AppStart;

/** A guest's My Account is the device's account; signed in, the user opens My Account from the More tab, changes the profile's e-mail and goes back by the arrow. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void accountShowsProfileAndSavesEmail() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // A guest's My Account is the device's own account: Reset activation, no password.
        AccountDetailsFragment guest = (AccountDetailsFragment) openFromMore(start, R.id.button_account);
        assertEquals("Reset activation", ((SettingsActionView) guest.rootView.findViewById(R.id.sign_out_action_view)).getName().getText().toString());
        assertFalse(guest.rootView.findViewById(R.id.password_block).isShown());

        // Signed in, the More tab shows its menu again (that page closed) and My Account the profile.
        signIn(start, "anna@example.com", "reader1");
        tapShown(start, R.id.tab_more);
        start.idle();
        assertTrue(start.main.findViewById(R.id.button_account).isShown());
        AccountDetailsFragment details = (AccountDetailsFragment) openFromMore(start, R.id.button_account);
        start.waitUntil(() -> text(details.rootView.findViewById(R.id.info_container)).contains("anna@example.com"));
        String info = text(details.rootView.findViewById(R.id.info_container));
        assertTrue(info, info.contains("Anna Berg"));
        assertEquals("Sign out", ((SettingsActionView) details.rootView.findViewById(R.id.sign_out_action_view)).getName().getText().toString());

        // Edit profile: a new e-mail goes to the server and the details show it.
        clickRow(details.rootView.findViewById(R.id.info_container), "Edit profile");
        start.waitUntil(() -> find(start.main.getWindow().getDecorView(), EditPersonalInfoView.class) != null);
        EditPersonalInfoView edit = find(start.main.getWindow().getDecorView(), EditPersonalInfoView.class);
        edit.emailInput.setText("anna.berg@example.com");
        edit.saveButton.performClick();
        start.waitUntil(() -> text(details.rootView.findViewById(R.id.info_container)).contains("anna.berg@example.com"));
        assertEquals("anna.berg@example.com", server.server.data.user("anna@example.com", "reader1").email);
        assertTrue(text(details.rootView.findViewById(R.id.info_container)).contains("anna.berg@example.com"));

        // Its toolbar shows the title; the back arrow returns to the More screen's menu.
        MyAccountDevicesJobTest.tapBackArrow(start, details.rootView, "My account");
        assertTrue(start.main.findViewById(R.id.button_account).isShown());
    }

    /** Signs the user in, taps the bar's More tab and its My Account row; answers the details screen once it shows the e-mail. */
    public static AccountDetailsFragment openMyAccount(AppStart start, String user, String password) throws InterruptedException {
        signIn(start, user, password);
        AccountDetailsFragment details = (AccountDetailsFragment) openFromMore(start, R.id.button_account);
        start.waitUntil(() -> text(details.rootView.findViewById(R.id.info_container)).contains(user));
        return details;
    }

    /** Taps the bar's More tab, then the More screen's row with this id; answers the page the row opened. */
    public static Fragment openFromMore(AppStart start, int rowId) throws InterruptedException {
        tapShown(start, R.id.tab_more);
        start.waitUntil(() -> start.router().getTopFragment() instanceof ServiceFragment && start.main.findViewById(rowId) != null);
        RouterFragment pages = ((ServiceFragment) start.router().getTopFragment()).childRouterFragment;
        // A page still open on the More screen: back closes it and shows the menu.
        while (pages.getBackStackSize() > 0) {
            start.main.onBackPressed();
            start.idle();
        }
        tapShown(start, rowId);
        start.waitUntil(() -> pages.getTopFragment() != null && pages.getTopFragment().getView() != null);
        return pages.getTopFragment();
    }

    public static void tapShown(AppStart start, int id) {
        tapShown(start.main.getWindow().getDecorView(), id);
    }

    /**
     * Signs the user in as a signed-out reader is asked to: an article (opened by its link) offers its comments, whose
     * icon opens the sign-in form; once signed in, back closes the comments and the article.
     */
    public static void signIn(AppStart start, String user, String password) throws InterruptedException {
        View form = openSignInForm(start);
        ((EditText) form.findViewById(R.id.user_name_input)).setText(user);
        ((EditText) form.findViewById(R.id.password_input)).setText(password);
        tapShown(form, R.id.sign_in_button);
        start.waitUntil(() -> ServiceLocator.get() != null && !ServiceLocator.get().isDeviceAccount()
                && !(start.dialogs().getTopFragment() instanceof AuthorizationFragment));
        assertFalse(ServiceLocator.get().isDeviceAccount());
        // Back closes the comments the reader had asked for, then the article.
        for (int i = 0; i < 3 && start.dialogs().getBackStackSize() > 0; i++) {
            start.main.onBackPressed();
            start.idle();
        }
        start.main.onBackPressed();
        start.idle();
    }

    /** A signed-out reader taps an article's comments icon: the sign-in form opens; answers its view. */
    public static View openSignInForm(AppStart start) throws InterruptedException {
        start.openArticle("1000");
        tapShown(start, R.id.tools_comment_icon);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        return start.dialogs().getTopFragment().requireView();
    }

    public static void tapShown(View root, int id) {
        View view = root.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
    }

    public static String text(View view) {
        if (view == null) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    public static void clickRow(View container, String label) {
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text(group.getChildAt(i)).startsWith(label)) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + text(container));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
