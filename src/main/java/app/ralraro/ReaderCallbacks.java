/*
 * Listener for a TranslatedPopup tied to a RalraRoTextFragment. Dismissing the popup shows the
 * fragment's info dialog. Success saves the language that FragmentFactory derives from the
 * fragment's context as the translation language.
 */
package app.ralraro;

import app.autotranslate.TranslatedPopup;
import app.di2.AppContainer;
import ui.transitions.FragmentFactory;

public final class ReaderCallbacks implements TranslatedPopup.TranslatedPopupListener {

    public final RalraRoTextFragment fragment;

    public ReaderCallbacks(RalraRoTextFragment fragmentRef) {
        this.fragment = fragmentRef;
    }

    @Override
    public final void onDismissed() {

        this.fragment.
                showInfoDialog();

    }

    @Override
    public final void onSuccess() {


        AppContainer.getInstance()
                .getPreferenceManager()
                .setTranslationLanguage(FragmentFactory.companion.getLanguage(this.fragment
                        .getContext()));

    }

}
