package languages;

import app.translation.TranslationLanguages;

/** The translation language chooser of the reading screens; its listener gets the language picked. */
public final class LanguagePicker {

    public interface Listener {
        void onLanguageSelected(TranslationLanguages.Language language);
    }

    private LanguagePicker() {
    }
}
