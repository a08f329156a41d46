/*
 * Routes view clicks to one action chosen by kind, casting target to the object that action works
 * on. Kind 1 runs a registration flow: it may attach a prompt dialog, builds a bundle from
 * forwarded arguments and four boolean flags, opens registration through the app navigator and
 * dismisses the fragment. Kinds 0 to 6 have their own cases, and any other value closes a composer
 * through its callbacks.
 */
package com.appboy.ui.inappmessage;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ui3.AuthorizationFragment;
import app.ui3.RouterAttachAction;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.twitter.sdk.android.tweetcomposer.ComposerController;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import app.di2.AppContainer;

import events.ToolbarEvent;

import app.feed.holders.ArticleHolderBase;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.onboarding2.OnboardingBannerFragment;

import prompts.PromptDialogFragment;

import app.util.CollectionUtils;

public final class InAppMessageClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public InAppMessageClickDispatcher(Object obj, int arg2) {
        super();
        this.kind = arg2;
        this.target = obj;
    }

    @Override
    public final void onClick(View arg1) {
        switch(this.kind) {
            case 0: {
                DefaultInAppMessageViewWrapper.onCloseButtonClick(((DefaultInAppMessageViewWrapper)this.target), arg1);
                return;
            }
            case 1: {
                AuthorizationFragment fragment = (AuthorizationFragment)this.target;
                RouterFragment dialogRouter = fragment.getDialogRouter();
                // The prompt is attached only when configuration does not disable prompts and a
                // dialog router exists.
                if (!fragment.getViewModel().appConfiguration.registration.promptDisabled && dialogRouter != null) {
                    PromptDialogFragment prompt = new PromptDialogFragment();
                    prompt.attachAction = new RouterAttachAction(dialogRouter, prompt, fragment);
                    dialogRouter.attach(prompt);
                }
                Bundle bundle;
                // Starts from a copy of all fragment arguments only when forwarding is on,
                // otherwise from an empty bundle; the flags below are written in both cases.
                if (fragment.getViewModel().forwardArguments && fragment.getArguments() != null) {
                    bundle = new Bundle(fragment.getArguments());
                } else {
                    bundle = new Bundle();
                }
                // Copy these flags from the fragment arguments, defaulting to false
                for (String key : (List<String>)CollectionUtils.listOf(new String[]{"navigate_to_trial_dialog",
                        "show_skip_button", "show_onboarding_text", "skip_registration_confirmation"})) {
                    BaseBundle arguments = fragment.getArguments();
                    boolean value = false;
                    if (arguments != null) {
                        value = arguments.getBoolean(key, false);
                    }
                    // Each flag is always written, so missing arguments or a missing key still
                    // produce an explicit false entry.
                    bundle.putBoolean(key, value);
                }
                // Without a dialog router nothing opens and the fragment stays shown, even though
                // the bundle was built.
                if (dialogRouter != null) {
                    AppContainer.getInstance().getNavigator().openRegistration(dialogRouter, bundle, fragment.getRequestCode());
                    fragment.dismiss();
                }
                return;
            }
            case 2: {
                DialogFragment fragment = (OnboardingBannerFragment)this.target;
                fragment.dismiss();
                return;
            }
            case 3: {
                PublicationsHomeView homeView = (PublicationsHomeView)this.target;
                PublicationsHomeView.Listener listener = homeView.listener;
                if (listener != null) {
                    listener.onClick(arg1);
                }
                return;
            }
            case 4: {
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel)this.target;
                // Turns page view on and then selects the page view button; kind 4 in the click
                // router does the reverse for the text view.
                panel.setPageViewActive(true);
                panel.setMode(ToolbarEvent.ToolbarButton.PageView);
                return;
            }
            case 5: {
                ArticleHolderBase holder = (ArticleHolderBase)this.target;
                // Passes the click on through the action view's own click handling, so its
                // listener runs as if it had been tapped.
                holder.actionView.callOnClick();
                return;
            }
            case 6: {
                Function0 clickListener = (Function0)this.target;
                clickListener.invoke();
                return;
            }
        }
        ((ComposerController.ComposerCallbacksImpl)((ComposerView)this.target).callbacks).this$0.onClose();
    }
}
