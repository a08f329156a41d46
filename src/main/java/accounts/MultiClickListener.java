/*
 * Click listener that sends each click to one of several unrelated screen actions, chosen by kind,
 * with target cast to the type that kind expects. The actions are: opening the local store from
 * account details, checking and submitting a password change, showing a feed toolbar menu, and
 * sending a font action. The rest are reloading the home screen, selecting all article text before
 * a long click, and expanding a search view.
 */
package accounts;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;
import com.evsanor.pressreader.android.view.SearchView;

import events.ToolbarEvent;
import app.home3.HomeFragment;
import app.feed.FeedSectionAdapter;
import app.ui.ListPopup;
import device.DeviceUtils;

public final class MultiClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AccountDetailsFragment details = (AccountDetailsFragment) target;
                // Nothing opens once the fragment is finishing; the local-store bundle carries the
                // server URL only for offline services.
                if (!details.isFinishing()) {
                    Service service = details.service;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toLocalStore", true);
                    if (service != null && service.offline) {
                        bundle.putString("SERVER_URL", service.getUrl());
                    }
                    details.getPageController().openLocalStore(details.getDialogRouter(), bundle, -1);
                }
                break;
            case 1:
                final ChangePasswordView view1 = (ChangePasswordView) target;
                final String password = view1.newPasswordInput.getEditText().getText().toString();
                final String confirm = view1.confirmPasswordInput.getEditText().getText().toString();
                String oldPassword = view1.currentPasswordInput.getEditText().getText().toString();

                // Checks stop at the first failure in this order: email when required, new
                // password of at least 6 characters, matching confirmation, then current password.
                // For example, a 5-character password reports only the length error, even if the
                // confirmation also differs.
                boolean valid = true;

                // All four errors are cleared first so a corrected field does not keep an old
                // message.
                view1.emailInput.setError(null);
                view1.newPasswordInput.setError(null);
                view1.confirmPasswordInput.setError(null);
                view1.currentPasswordInput.setError(null);
                if (view1.emailRequired && view1.emailInput.getEditText().getText().toString().isEmpty()) {
                    view1.emailInput.setError(view1.getString(R.string.error_empty_email));
                    valid = false;
                } else if (password.length() < 6) {
                    view1.newPasswordInput.setError(view1.getString(R.string.error_password_short));
                    valid = false;
                } else if (!password.equals(confirm)) {
                    view1.confirmPasswordInput.setError(view1.getString(R.string.error_passwords_not_match));
                    valid = false;
                } else if (TextUtils.isEmpty(oldPassword)) {
                    view1.currentPasswordInput.setError(view1.getString(R.string.error_password_required));
                    valid = false;
                }
                if (valid) {
                    // Values are read again from the inputs for the callback; the email is passed
                    // even when it is not required.
                    String oldPassword2 = view1.currentPasswordInput.getEditText().getText().toString();
                    String password2 = view1.newPasswordInput.getEditText().getText().toString();
                    String email2 = view1.emailInput.getEditText().getText().toString();
                    view1.listener.onChangePassword(oldPassword2, password2, email2);
                }
                break;
            case 2:
                FlowFragment f = (FlowFragment) target;
                ListPopup menu = ListPopup.create(f.getContext());
                FeedSectionAdapter adapter = new FeedSectionAdapter(f.getContext(), f.buildToolbarItems());

                // The popup is 240 density-independent pixels wide, converted to pixels, and is
                // anchored to the menu view; the fragment keeps it in mActionWindow.
                menu.setWidth((int) (240 * DeviceUtils.density));
                menu.gravity = Gravity.RIGHT;
                menu.setAdapter(adapter);
                menu.anchor = f.getMenuNav();
                menu.show();
                f.mActionWindow = menu;
                break;
            case 3:
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) target;
                panel.sendAction(ToolbarEvent.ToolbarButton.Font);
                break;
            case 4:
                HomeFragment fragment = (HomeFragment) target;
                fragment.getViewModel().reload();
                break;
            case 5:
                CopyArticleView copyArticleView = (CopyArticleView) target;
                // Selection.selectAll needs a Spannable, so the cast requires the text view to
                // hold one; the whole text is selected before performLongClick runs the long-press
                // handling.
                Spannable content = (Spannable) copyArticleView.articleText.getText();
                Selection.selectAll(content);
                copyArticleView.articleText.performLongClick();
                break;
            default:
                ((SearchView) target).setExpanded(true);
                break;
        }
    }
}
