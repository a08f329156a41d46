package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.articledetails.ViewMode;
import app.di2.AppContainer;
import app.download.Issue;
import app.issue.Article;
import app.translation.TranslationLanguages;
import io.reactivex.android.schedulers.AndroidSchedulers;
import services.ServiceLocator;

/**
 * The "translate into" dialog of an article: the languages the article's language can be
 * translated into (from the content server), with the original language first when the article is
 * shown translated. The picked language goes to the listener.
 */
public final class LanguageDialog {
    public final Context context;
    public final TranslationLanguages.Language original;
    public int style;
    public Article article;
    public ViewMode mode;
    public Object issueRecord;
    public Listener listener;

    public LanguageDialog(Context context, TranslationLanguages.Language original) {
        this.context = context;
        this.original = original;
    }

    /** Loads the languages, then shows them; nothing shows for a language without translations. */
    /** The text flow's names of style and issueRecord. */
    public int getThemeResId() {
        return style;
    }

    public void setThemeResId(int themeResId) {
        this.style = themeResId;
    }

    public Object getLibraryItem() {
        return issueRecord;
    }

    public void setLibraryItem(Object libraryItem) {
        this.issueRecord = libraryItem;
    }

    public void show() {
        Service service = ServiceLocator.getCurrentService();
        if (service == null || getSourceLanguage() == null) {
            return;
        }
        AppContainer.getInstance().getTranslationService().getLanguages(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLanguages, error -> { });
    }

    public void showLanguages(TranslationLanguages languages) {
        TranslationLanguages.Language language = languages.getLanguage(getSourceLanguage());
        List<TranslationLanguages.Language> choices = new ArrayList<>();
        if (original != null) {
            choices.add(original);
        }
        if (language != null) {
            choices.addAll(language.relatedLanguages);
        }
        if (choices.isEmpty()) {
            return;
        }
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).name;
        }
        new AlertDialog.Builder(context, style)
                .setTitle(R.string.translate_into)
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.onArticleLoaded(choices.get(which));
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /** The article's language, or, for the text flow's dialog (no article), its issue's: the library row's language, which Issue keeps as displayName. */
    public String getSourceLanguage() {
        return article != null ? article.language : issueRecord instanceof Issue ? ((Issue) issueRecord).getDisplayName() : null;
    }

    public interface Listener {
        void onArticleLoaded(TranslationLanguages.Language language);
    }

    /** The flow router's name of issueRecord: the smart-flow issue the article is read in. */
    public Object getDocument() {
        return issueRecord;
    }

    public void setDocument(Object document) {
        this.issueRecord = document;
    }
}
