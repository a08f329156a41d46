/*
 * Contract for reporting the translated language as a string and applying a chosen translation
 * language.
 */
package app.articledetails;

import app.translation.TranslationLanguages;

public interface TranslatedLanguageProvider {
    String getTranslatedLanguageIso();
    void applyTranslation(TranslationLanguages.Language language);
}
