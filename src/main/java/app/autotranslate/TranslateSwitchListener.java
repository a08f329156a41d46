/*
 * Reacts to the popup's auto-translate switch for one source and target language and view type.
 * Turning it on when no new source can be stored shows a confirmation prompt and puts the switch
 * back off until the prompt is answered; otherwise turning it on saves the pair through the shared
 * repository. Turning it off logs the change to analytics and removes that exact pair.
 * PopupDownloadCallback handles the prompt's answer.
 */
package app.autotranslate;

import android.content.Context;
import android.widget.CompoundButton;

import app.di2.AppContainer;
import app.tracking.AnalyticsService;
import app.tracking.AnalyticsTracker;
import app.translate.prompt.AutoTranslatePrompt;
import app.translation.TranslationLanguages.Language;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public final class TranslateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AnalyticsTracker.CacheItemType flowType;
    public final TranslatedPopup.TranslatedPopupListener listener;
    public final TranslatedPopup popup;
    public final Language source;
    public final Language translate;
    public final ReadingViewType type;

    public TranslateSwitchListener(TranslatedPopup popup, Language source, Language translate, ReadingViewType type, AnalyticsTracker.CacheItemType flowType, TranslatedPopup.TranslatedPopupListener listener) {
        super();
        this.popup = popup;
        this.source = source;
        this.translate = translate;
        this.type = type;
        this.flowType = flowType;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // canAddTranslationPair is true only when the pair limit is reached and no saved pair
        // starts from this source, so the prompt appears only in that case.
        if (isChecked && AppContainer.getInstance().preferenceProvider.autoTranslationRepository.canAddTranslationPair(source)) {
            AutoTranslatePrompt prompt = new AutoTranslatePrompt();
            Context context = popup.getContentView().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "contentView.context");
            AutoTranslatePrompt.Content content = new AutoTranslatePrompt.Content(source, translate);
            AnalyticsTracker.CacheItemType cacheItemType;
            // The view type picks the analytics item type passed to the prompt: text view maps to
            // a downloaded issue, article details to a downloaded article.
            switch (type) {
                case TEXT_VIEW:
                    cacheItemType = AnalyticsTracker.CacheItemType.DOWNLOADED_ISSUE;
                    break;
                case ARTICLE_DETAILS:
                    cacheItemType = AnalyticsTracker.CacheItemType.DOWNLOADED_ARTICLE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            prompt.showPrompt(context, content, cacheItemType, new PopupDownloadCallback(listener, popup));
            // The switch stays as it was until the prompt is answered
            popup.autoTranslateSwitch.setOnCheckedChangeListener(null);
            // On this path isChecked is true, so the switch returns to off.
            popup.autoTranslateSwitch.setChecked(!isChecked);
            popup.autoTranslateSwitch.setOnCheckedChangeListener(this);
        } else {
            AutoTranslationRepository repository = AppContainer.getInstance().preferenceProvider.autoTranslationRepository;
            AnalyticsService analyticsService = AppContainer.getInstance().trackerProvider;
            if (isChecked) {
                // This also replaces any earlier pair from the same source and turns the settings
                // toggle on.
                repository.addTranslationPair(source, translate);
            } else {
                String targetLanguageISO = translate.name2ISO;
                Intrinsics.checkNotNullExpressionValue(targetLanguageISO, "translate.name2ISO");
                String sourceLanguageISO = source.name2ISO;
                Intrinsics.checkNotNullExpressionValue(sourceLanguageISO, "source.name2ISO");
                // Analytics is told before the pair is removed; the target code comes first in the
                // call.
                analyticsService.trackAutoTranslationDisabled(targetLanguageISO, sourceLanguageISO, flowType);
                String from = source.name2ISO;
                Intrinsics.checkNotNullExpressionValue(from, "source.name2ISO");
                String to = translate.name2ISO;
                Intrinsics.checkNotNullExpressionValue(to, "translate.name2ISO");
                LanguagePair pair = new LanguagePair(from, to);
                // Removes only the exact source-target pair and keeps all other pairs.
                repository.userSettings.removeTranslationPair(pair);
            }
        }
    }
}
