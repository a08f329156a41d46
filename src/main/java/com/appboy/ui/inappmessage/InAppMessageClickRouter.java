/*
 * Dispatches view clicks to one action chosen by kind, each casting target to the type it acts on.
 * Kind 1 checks the recovery user name. If it is filled in, it shows a dialog wired with send and
 * cancel actions. Otherwise it marks the field with an error and focuses it. Other kinds dismiss a
 * banner, navigate back, switch a panel to text view, select an issue date mode, or, for any kind
 * above 5, post the composer's text.
 */
package com.appboy.ui.inappmessage;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ui3.AuthorizationFragment;
import authorization.CancelRecoveryAction;
import authorization.SendRecoveryAction;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.twitter.sdk.android.tweetcomposer.ComposerController;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import app.core.ConnectionErrorDialog;


import app.di2.AppContainer;

import events.ToolbarEvent;

import app.library.IssueDateViewModel;

import app.onboarding2.OnboardingBannerFragment;

import text.TextUtils2;

import ui.ViewExtensions;

public final class InAppMessageClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public InAppMessageClickRouter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                DefaultInAppMessageViewWrapper.onMessageViewClick(((DefaultInAppMessageViewWrapper)this.target), view);
                return;
            }
            case 1: {
                AuthorizationFragment fragment = (AuthorizationFragment)this.target;
                String userName = ViewExtensions.getText(
                        fragment.getBinding().authorizationRecovery.recoveryUserName);
                // A non-empty name clears any earlier error before the dialog appears, and the
                // send action is given the name read here.
                if (TextUtils2.isNotEmpty(userName)) {
                    TextInputLayout userNameLayout =
                            fragment.getBinding().authorizationRecovery.recoveryUserName;
                    userNameLayout.setErrorEnabled(true);
                    // A null error clears the message left by an earlier empty submission.
                    userNameLayout.setError(null);
                    ConnectionErrorDialog dialog = new ConnectionErrorDialog(fragment.getActivity());
                    dialog.onSuccess = new SendRecoveryAction(fragment, userName);
                    dialog.onCancel = new CancelRecoveryAction(fragment);
                    dialog.show();
                } else {
                    TextInputLayout userNameLayout =
                            fragment.getBinding().authorizationRecovery.recoveryUserName;
                    // The message for an empty name comes from resources, and focus returns to the
                    // field so it can be filled in at once.
                    String error = view.getContext().getString(R.string.error_empty_username);
                    userNameLayout.setErrorEnabled(true);
                    userNameLayout.setError(error);
                    fragment.getBinding().authorizationRecovery.recoveryUserName.requestFocus();
                }
                return;
            }
            case 2: {
                DialogFragment fragment = (OnboardingBannerFragment)this.target;
                fragment.dismiss();
                return;
            }
            case 3: {
                FlowFragment fragment = (FlowFragment)this.target;
                AppContainer.getInstance().getNavigator().navigateBack(fragment.getRouterFragment());
                return;
            }
            case 4: {
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel)this.target;
                panel.setPageViewActive(false);
                panel.setMode(ToolbarEvent.ToolbarButton.TextView);
                return;
            }
            case 5: {
                IssueDateViewModel viewModel = (IssueDateViewModel)this.target;
                viewModel.selectMode(2, false);
                return;
            }
        }
        // Reached for any kind outside 0 to 5: posts the composer's current text through its
        // callbacks.
        ComposerView composerView = (ComposerView)this.target;
        ComposerController.ComposerCallbacks callbacks = composerView.callbacks;
        String tweetText = composerView.getTweetText();
        ((ComposerController.ComposerCallbacksImpl)callbacks).onTweetPost(tweetText);
    }
}
