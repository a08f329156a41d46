package signin;

import android.widget.TextView;
import accounts.ClickHandler;
import links.LinkMovementMethods;

/** The payment options' "sign in now" link: it starts signing in, as the sign-in row does (ClickHandler kind 3). */
public final class SignInClickListener implements LinkMovementMethods.LinkClickListener {
    public final androidx.fragment.app.Fragment fragment;

    public SignInClickListener(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClicked(TextView widget, String url) {
        new ClickHandler(fragment, 3).onClick(widget);
    }
}
