package app.homefeed;

import app.seldaro.ArticleViewModel;
import app.translation.TranslationLanguages;

/**
 * The text-flow screens' view model (what ArticleViewModelFactory builds): the article flow's
 * events, feed and article (ArticleViewModel) plus the language the text is translated to.
 * translationApplied tells whether the shown text is already in that language.
 */
public class RalraRoViewModel extends ArticleViewModel {
    public boolean translationApplied;
    private String translation;
    /** The flow's feed: a picked translation has it fetch its articles in that language. */
    public LibraryFeed feed;

    /** The translation's language (its iso code as code), null when the text is not translated. */
    public TranslationLanguages.Language getTranslationLanguage() {
        if (translation == null) {
            return null;
        }
        return new TranslationLanguages.Language(translation, translation, null);
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String iso) {
        this.translation = iso;
        feed.setLanguage(iso);
    }
}
