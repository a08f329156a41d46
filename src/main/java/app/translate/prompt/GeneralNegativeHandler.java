/*
 * Negative-button action of the GENERAL prompt. It tracks a declined answer with the language
 * codes and flow type, stores the opt-out choice through updatePromptState, notifies the callback
 * and then dismisses the dialog.
 */
package app.translate.prompt;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.di2.AppContainer;

import app.tracking.AnalyticsService;
import app.tracking.AnalyticsTracker.CacheItemType;
import app.translate.prompt.AutoTranslatePrompt.Content;
import app.translate.prompt.AutoTranslatePrompt.PromptCallback;

public final class GeneralNegativeHandler extends Lambda implements Function2 {
    public final Content content;
    public final CacheItemType flowType;
    public final PromptCallback callback;
    public final AutoTranslatePrompt prompt;
    public final AutoTranslatePromptView view;

    /**
     * The which argument is not used; any button index gives the same result.
     */
    @Override
    public final Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        AnalyticsService analyticsService = AppContainer.getInstance().trackerProvider;
        String language = this.content.translationLocale.code;
        String language2 = this.content.sourceLocale.code;
        // The answer is false, and the codes are passed with the translation language first and
        // the source language second.
        analyticsService.trackAutoTranslatePromptAnswer(false, language, language2, this.flowType);
        // The preference is written before the callback runs, and the dialog is dismissed last, so
        // callback code runs while the dialog is still showing.
        AutoTranslatePrompt.updatePromptState(this.prompt, this.view.isOptOutChecked());
        this.callback.onNegative();
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }

    public GeneralNegativeHandler(Content content, CacheItemType cacheItemType, AutoTranslatePrompt autoTranslatePrompt, AutoTranslatePromptView autoTranslatePromptView, PromptCallback promptCallback) {
        // Arity 2 covers the dialog and which arguments.
        super(2);
        this.content = content;
        this.flowType = cacheItemType;
        this.prompt = autoTranslatePrompt;
        this.view = autoTranslatePromptView;
        this.callback = promptCallback;
    }
}
