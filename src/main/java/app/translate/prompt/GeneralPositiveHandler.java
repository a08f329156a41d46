/*
 * Positive-button action of the GENERAL prompt. It tracks an accepted answer, saves the
 * source/translation pair in the auto-translation repository and stores the opt-out choice. It
 * then calls the callback and dismisses the dialog.
 */
package app.translate.prompt;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.di2.AppContainer;
import app.autotranslate.AutoTranslationRepository;
import app.tracking.AnalyticsService;
import app.tracking.AnalyticsTracker.CacheItemType;
import app.translation.TranslationLanguages;
import app.translate.prompt.AutoTranslatePrompt.Content;
import app.translate.prompt.AutoTranslatePrompt.PromptCallback;

public final class GeneralPositiveHandler extends Lambda implements Function2 {
    public final Content content;
    public final CacheItemType flowType;
    public final PromptCallback callback;
    public final AutoTranslatePrompt prompt;
    public final AutoTranslatePromptView view;

    @Override
    public final Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        AnalyticsService analyticsService = AppContainer.getInstance().trackerProvider;
        String language = this.content.translationLocale.code;
        String language2 = this.content.sourceLocale.code;
        // The answer is true, with the same argument order as the negative handler: translation
        // code first, then source code.
        analyticsService.trackAutoTranslatePromptAnswer(true, language, language2, this.flowType);
        TranslationLanguages.Language language3 = this.content.sourceLocale;
        TranslationLanguages.Language language4 = this.content.translationLocale;
        // The opt-out box is read at click time, after the user has had the chance to toggle it.
        boolean optOutChecked = this.view.isOptOutChecked();
        AutoTranslationRepository autoTranslationRepository = AppContainer.getInstance().preferenceProvider.autoTranslationRepository;
        // The pair is added before the offer flag is written, and both writes happen before the
        // callback runs.
        autoTranslationRepository.addTranslationPair(language3, language4);
        // The flag is written directly rather than through updatePromptState, so no DENIED state
        // is tracked here even when opt-out is checked.
        autoTranslationRepository.setCanOfferAutoTranslation(!optOutChecked);
        // Calls the callback's onNegative, then dismisses the dialog last.
        this.callback.onNegative();
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }

    public GeneralPositiveHandler(Content content, CacheItemType cacheItemType, AutoTranslatePrompt autoTranslatePrompt, AutoTranslatePromptView autoTranslatePromptView, PromptCallback promptCallback) {
        super(2);
        this.content = content;
        this.flowType = cacheItemType;
        this.prompt = autoTranslatePrompt;
        this.view = autoTranslatePromptView;
        this.callback = promptCallback;
    }
}
