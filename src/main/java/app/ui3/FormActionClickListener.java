/*
 * Click listener shared by three screens, switched on an id given at construction. Id 0 is the
 * sign-in screen's forgotten-password link, id 1 is the email promo toggle of the user info view,
 * and any other id opens the menu of a publication's details page. The owner and a second object
 * are cast in each case, so the caller must pair them with the right id.
 */
package app.ui3;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.di2.AppContainer;
import app.menu.MenuItemsAdapter;
import app.search.PublicationDetailsFragment;
import app.ui.ListPopup;
import bindings.AuthorizationFormBinding;
import databinding.AuthorizationFragmentBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

public final class FormActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object owner;
    public final Object view;

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                AuthorizationFragmentBinding authorizationFragmentBinding = (AuthorizationFragmentBinding) this.view;
                String resetPasswordUrl = authorizationFragment.getViewModel().appConfiguration.authorization.resetPasswordUrl;
                // A configured reset URL wins: the page opens through the app navigator and the
                // in-app form is never shown. An empty or null URL falls through to the form.
                if (!android.text.TextUtils.isEmpty(resetPasswordUrl)) {
                    AppContainer.getInstance().getNavigator().openUrl(authorizationFragment.requireContext(), resetPasswordUrl);
                    break;
                } else {
                    // Show the in-app recovery form, prefilled from the sign-in form
                    TextInputLayout textInputLayout = authorizationFragmentBinding.recoverPassword.emailLayout;
                    TextView editText = textInputLayout.getEditText();
                    // The recovery email starts with whatever the sign-in email field holds; if
                    // that field has no EditText, null is set.
                    if (editText != null) {
                        AuthorizationFormBinding formBinding = authorizationFragment.authorizationForm;
                        EditText editText2 = formBinding.emailLayout.getEditText();
                        editText.setText(editText2 != null ? editText2.getText() : null);
                    }
                    TextView editText3 = textInputLayout.getEditText();
                    if (editText3 != null) {
                        // IME_ACTION_DONE pairs with the editor listener
                        // set below.
                        editText3.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                    TextView editText4 = textInputLayout.getEditText();
                    if (editText4 != null) {
                        // Submitting from the keyboard goes through RecoverPasswordEditorListener,
                        // which receives both the recovery layout and the fragment.
                        editText4.setOnEditorActionListener(new RecoverPasswordEditorListener(textInputLayout, authorizationFragment));
                    }
                    ViewAnimator viewAnimator = authorizationFragmentBinding.flipper;
                    viewAnimator.setInAnimation(authorizationFragment.requireContext(), R.anim.slide_left_in);
                    viewAnimator.setOutAnimation(authorizationFragment.requireContext(), R.anim.slide_left_out);
                    // The flipper slides in its next child, the recovery form, with the left-slide
                    // animations set just before.
                    viewAnimator.showNext();
                }
                break;
            case 1:
                RequestUserInfoView requestUserInfoView = (RequestUserInfoView) this.owner;
                ImageView imageView = (ImageView) this.view;
                View viewFindViewById = requestUserInfoView.findViewById(R.id.email_promo_container);
                int visibility = viewFindViewById.getVisibility();
                // A container that is GONE becomes VISIBLE and the arrow rotates from 0 to 180
                // degrees. A VISIBLE or INVISIBLE container becomes GONE and the arrow rotates
                // from 180 back to 0, over 200 ms.
                boolean z = true;
                if (visibility != View.GONE) {
                    z = false;
                }
                viewFindViewById.setVisibility(z ? View.VISIBLE : View.GONE);
                ObjectAnimator duration = ObjectAnimator.ofFloat(imageView, "rotation", z ? 0.0f : 180.0f, z ? 180.0f : 0.0f).setDuration(200L);
                duration.start();
                break;
            default:
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) this.owner;
                ImageButton imageButton = (ImageButton) this.view;
                ListPopup popupMenu = ListPopup.create(imageButton.getContext());
                popupMenu.setAdapter(new MenuItemsAdapter(imageButton.getContext(), publicationDetailsFragment.menuItems));
                // The popup is anchored to the fragment's more button rather than the clicked
                // view, and its items come from the fragment's menu list.
                popupMenu.anchor = publicationDetailsFragment.moreButton;
                popupMenu.setGravity(Gravity.CENTER_VERTICAL);
                popupMenu.show();
                // The shown popup is stored on the fragment, replacing any earlier reference.
                publicationDetailsFragment.popupMenu = popupMenu;
                break;
        }
    }

    /**
     * Arguments are owner, then the object cast in each case, then the id.
     */
    public FormActionClickListener(Object owner, Object view, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.view = view;
    }
}
