/*
 * Prompt callback for a RalraRoTextFragment. Accepting saves the language that FragmentFactory
 * derives from the fragment's context as the translation language in the app preferences.
 */
package app.ralraro;

import app.di2.AppContainer;
import app.translate.prompt.AutoTranslatePrompt;
import ui.transitions.FragmentFactory;

public final class ActionCallbacks implements AutoTranslatePrompt.PromptCallback {

    public final RalraRoTextFragment fragment;
    /** Told when the prompt's action button is clicked (ClickDispatcher kind 2). */
    public ActionListener listener;

    public interface ActionListener {
        void onActionClicked();
    }

    public ActionCallbacks(RalraRoTextFragment fragmentRef) {
        this.fragment = fragmentRef;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {


        AppContainer.getInstance()
                .getPreferenceManager()
                .setTranslationLanguage(FragmentFactory.companion.getLanguage(this.fragment
                        .getContext()));

    }
}
