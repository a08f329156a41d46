/*
 * Handles the language chosen in the article details language picker. It rebinds the article,
 * applies the chosen translation to the details view, and then may offer auto-translation. If the
 * details view is gone, nothing happens at all. The prompt appears only in TextView mode and only
 * when the repository allows the original/translated pair for article details; a positive answer
 * goes through RouterNavigationCallback.
 */
package app.articledetails;

import android.content.Context;

import app.autotranslate.AutoTranslationRepository;
import app.autotranslate.ReadingViewType;
import app.di2.AppContainer;
import app.dialogs.LanguageDialog;
import app.issue.Article;
import app.translate.prompt.AutoTranslatePrompt;
import app.tracking.AnalyticsTracker;
import app.translation.TranslationLanguages;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.Locale;

/**
 * Listener for translated article based on selected language. It will update
 * article's TextView and optionally offer user auto-translation. If original
 * language isn't provided, one will be generated using provided language code
 */
public final class TranslatedArticleLoader implements LanguageDialog.Listener {
    public final ArticleDetailsPresenter presenter;
    public final Article article;
    /**
     * Shared with showTranslationDialog. It holds the show-original entry only when one was
     * prepared there and is null otherwise.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<TranslationLanguages.Language> holder;
    public final String language;
    public final Context context;

    public TranslatedArticleLoader(ArticleDetailsPresenter presenter, Article article, kotlin.jvm.internal.Ref.ObjectRef<TranslationLanguages.Language> holder, String language, Context context) {
        super();
        this.presenter = presenter;
        this.article = article;
        this.holder = holder;
        this.language = language;
        this.context = context;
    }

    @Override
    public void onArticleLoaded(TranslationLanguages.Language translated) {
        final ArticleDetailsView view = presenter.viewProvider.invoke();

        if (view == null) {
            return;
        }

        presenter.bindArticle(article);
        view.applyTranslation(translated);

        TranslationLanguages.Language original = holder.element;
        // Without a prepared entry, the original language is built from the ISO code. For "de"
        // that gives Locale("de")'s display name and an empty array.
        if (original == null) {
            original = new TranslationLanguages.Language(language, new Locale(language).getDisplayName(), new String[0]);
        }

        AutoTranslationRepository translations = AppContainer.getInstance().translationComponent.autoTranslationRepository;

        // If either condition fails, the method returns here without a prompt.
        if (view.displayMode != ViewMode.TextView || !translations.canOfferAutoTranslation(original, translated, ReadingViewType.ARTICLE_DETAILS)) {
            return;
        }

        RouterNavigationCallback routerNavigationCallback = new RouterNavigationCallback(presenter);
        new AutoTranslatePrompt().showPrompt(context, new AutoTranslatePrompt.Content(original, translated), AnalyticsTracker.CacheItemType.DOWNLOADED_ARTICLE, routerNavigationCallback);
    }
}
