package accounts;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.ui3.AuthorizationFragment;

/**
 * The accounts list's add row (kind 0): opens the sign-in screen above the current screens, where
 * another account is signed in.
 */
public final class AddAccountClickListener implements View.OnClickListener {
    public final AccountsListFragment fragment;
    public final int kind;

    public AddAccountClickListener(AccountsListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RouterFragment router = fragment.getDialogRouter();
        if (router == null) {
            router = fragment.getRouterFragment();
        }
        if (router != null) {
            router.push(new AuthorizationFragment());
        }
    }
}
