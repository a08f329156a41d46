/*
 * Looks up the authorization screen's views once from an inflated tree and keeps them in final
 * fields, grouped into nested holders for the provider list and the recovery page. Each holder
 * searches the whole tree passed to it, and several fields are second names for one object, so
 * callers using either name reach the same view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.android.material.textfield.TextInputLayout;

import bindings.AuthorizationFormBinding;

/**
 * The views of authorization_fragment: a flipper between the sign-in page (content: the provider
 * list and the form) and the password recovery page.
 */
public final class AuthorizationFragmentBinding implements ViewBinding {
    public final ViewAnimator root;
    public final ViewAnimator flipper;
    public final View content;
    public final Onboarding authorizationOnboarding;
    public final AuthorizationFormBinding authorizationForm;
    public final Recovery recoverPassword;
    public final Recovery authorizationRecovery;

    public AuthorizationFragmentBinding(View view) {
        // The layout's root view must be a ViewAnimator, or this cast throws ClassCastException.
        root = (ViewAnimator) view;
        // flipper and root are the same object, so a page switch made through either shows through
        // both.
        flipper = root;
        content = view.findViewById(R.id.content);
        authorizationOnboarding = new Onboarding(view);
        authorizationForm = new AuthorizationFormBinding(view);
        recoverPassword = new Recovery(view);
        // Both names point to one Recovery holder, not two.
        authorizationRecovery = recoverPassword;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Caption, subtitle and the sign-in providers' buttons. */
    public static final class Onboarding {
        public final LinearLayout container;
        public final TextView caption;
        public final TextView subtitle;
        public final ProgressBar providerProgress;

        public Onboarding(View view) {
            // Each lookup returns null when the id isn't found below view, so a tree without the
            // provider section leaves these fields null.
            container = view.findViewById(R.id.authorization_providers);
            caption = view.findViewById(R.id.authorization_caption);
            subtitle = view.findViewById(R.id.authorization_subtitle);
            providerProgress = view.findViewById(R.id.authorization_provider_progress);
        }
    }

    /** The password recovery page: its callers name the field emailLayout or recoveryUserName. */
    public static final class Recovery {
        public final TextInputLayout emailLayout;
        public final TextInputLayout recoveryUserName;
        public final Button recoverButton;

        public Recovery(View view) {
            emailLayout = view.findViewById(R.id.recovery_user_name);
            // The same TextInputLayout, under a second name.
            recoveryUserName = emailLayout;
            recoverButton = view.findViewById(R.id.recover_button);
        }
    }
}
