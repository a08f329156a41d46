/*
 * Looks up the sign-in form's views once, at construction, in an already inflated layout, so
 * callers can reach them as fields.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The sign-in form of authorization_fragment: its callers name the user name field userNameLayout
 * or emailLayout and its text userNameInput.
 */
public final class AuthorizationFormBinding implements ViewBinding {
    public final LinearLayout container;
    public final TextView header;
    public final TextInputLayout userNameLayout;
    public final TextInputLayout emailLayout;
    public final EditText userNameInput;
    public final TextInputLayout passwordLayout;
    public final EditText passwordInput;
    public final Button signInButton;
    public final TextView forgotPassword;

    public AuthorizationFormBinding(View root) {
        // Each lookup searches the given view's tree, and an id that is not found leaves its field
        // null.
        container = root.findViewById(R.id.authorization_form);
        header = root.findViewById(R.id.authorization_form_header);
        userNameLayout = root.findViewById(R.id.user_name_layout);
        // emailLayout is the same view object as userNameLayout, so anything set through either
        // name shows on the one field.
        emailLayout = userNameLayout;
        userNameInput = root.findViewById(R.id.user_name_input);
        passwordLayout = root.findViewById(R.id.password_layout);
        passwordInput = root.findViewById(R.id.password_input);
        signInButton = root.findViewById(R.id.sign_in_button);
        forgotPassword = root.findViewById(R.id.forgot_password);
    }

    @Override
    public View getRoot() {
        // The root is the form container found by id, not the view passed in, so getRoot gives
        // only the form.
        return container;
    }
}
