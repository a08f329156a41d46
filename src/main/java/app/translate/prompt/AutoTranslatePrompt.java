/*
 * Builds and shows the auto-translate dialog for a source/target language pair. A repository check
 * picks one of two prompt types, and that type decides the title, the message and which pair of
 * button handlers is attached. The title is set on the dialog, while the message goes into an
 * AutoTranslatePromptView. Each handler reads that view's opt-out box when clicked, updates the
 * auto-translation preferences and analytics, calls the PromptCallback and dismisses the dialog.
 * show adapts a Listener onto this callback.
 */
package app.translate.prompt;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import java.util.Locale;

import app.di2.AppContainer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.autotranslate.AutoTranslationRepository;
import app.tracking.AnalyticsTracker;
import app.translation.TranslationLanguages;
import app.share.ErrorConsumer;
import app.util.ViewHelpers;
import app.main.observers.ExitDialogListener;
import app.openflow.DialogClickListener;

public final class AutoTranslatePrompt {

    /**
     * The handlers call one of these after storing preferences and before dismissing the dialog.
     */
    public interface PromptCallback {
        void onNegative();

        void onPositive();
    }

    /**
     * Called by GeneralNegativeHandler and both Limit handlers. If the opt-out box is checked, it
     * tracks a DENIED state. In every case it stores canOfferAutoTranslation as the inverse of the
     * box.
     */
    public static final void updatePromptState(AutoTranslatePrompt autoTranslatePrompt, boolean z) {
        if (z) {
            AppContainer.getInstance().trackerProvider.trackAutoTranslatePromptState(AnalyticsTracker.PermissionState.DENIED);
        }
        AutoTranslationRepository autoTranslationRepository = AppContainer.getInstance().preferenceProvider.autoTranslationRepository;
        autoTranslationRepository.setCanOfferAutoTranslation(!z);
    }

    public enum PromptType {
        GENERAL,
        LIMIT_REACHED
    }

    /**
     * Language pair shown by the prompt and passed to the handlers. equals tolerates null
     * languages, but hashCode needs both to be non-null.
     */
    public static final class Content {
        public final TranslationLanguages.Language sourceLocale;
        public final TranslationLanguages.Language translationLocale;

        public Content(TranslationLanguages.Language language, TranslationLanguages.Language language2) {
            this.sourceLocale = language;
            this.translationLocale = language2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Content)) {
                return false;
            }
            Content content = (Content) obj;
            return Intrinsics.areEqual(this.sourceLocale, content.sourceLocale) && Intrinsics.areEqual(this.translationLocale, content.translationLocale);
        }

        @Override
        public final int hashCode() {
            // Combines the two hashes as source*31 + translation. Int overflow wraps around.
            int hashCode = this.sourceLocale.hashCode() * 31;
            return this.translationLocale.hashCode() + hashCode;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Content(sourceLocale=");
            sb.append(this.sourceLocale);
            sb.append(", translationLocale=");
            sb.append(this.translationLocale);
            sb.append(")");
            return sb.toString();
        }
    }

    public final void showPrompt(Context context, Content content, AnalyticsTracker.CacheItemType cacheItemType, PromptCallback promptCallback) {
        Pair pair;
        Pair pair2;
        String title;
        String message;
        // The type is LIMIT_REACHED when canAddTranslationPair returns true for the source
        // language, and GENERAL otherwise. This single choice drives every branch below, so the
        // NoWhenBranchMatchedException branches cannot be reached.
        PromptType promptType = AppContainer.getInstance().preferenceProvider.autoTranslationRepository.canAddTranslationPair(content.sourceLocale) ? PromptType.LIMIT_REACHED : PromptType.GENERAL;
        if (promptType == PromptType.GENERAL) {
            String titleFormat = context.getString(R.string.auto_translate_prompt_title_general);
            String language = content.sourceLocale.code;
            // Locale display names come from the language codes in the JVM's default locale. For
            // example, codes "fr" and "en" give "French" and "English" under an English default,
            // and these fill the two format arguments.
            Locale locale = new Locale(language);
            String language2 = content.translationLocale.code;
            title = ErrorConsumer.formatChecked(new Object[]{locale.getDisplayName(), new Locale(language2).getDisplayName()}, 2, titleFormat, "format(format, *args)");
        } else if (promptType == PromptType.LIMIT_REACHED) {
            title = context.getString(R.string.auto_translate_prompt_title_limit_reached);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        CharSequence titleText = ViewHelpers.coloredText(context, title, R.color.white);
        // The view is created before the message is built, because the message goes into the view,
        // not into the dialog's message.
        final AutoTranslatePromptView autoTranslatePromptView = new AutoTranslatePromptView(context);
        if (promptType == PromptType.GENERAL) {
            String messageFormat = context.getString(R.string.auto_translate_prompt_message_general);
            String language3 = content.sourceLocale.code;
            Locale locale2 = new Locale(language3);
            String language4 = content.translationLocale.code;
            message = ErrorConsumer.formatChecked(new Object[]{locale2.getDisplayName(), new Locale(language4).getDisplayName()}, 2, messageFormat, "format(format, *args)");
        } else if (promptType == PromptType.LIMIT_REACHED) {
            message = context.getString(R.string.auto_translate_prompt_message_limit_reached);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        CharSequence messageText = ViewHelpers.coloredText(context, message, R.color.white_85);
        autoTranslatePromptView.messageView.setText(messageText);
        if (promptType == PromptType.GENERAL) {
            // Each pair holds a button label and the handler run on click. Handlers get the view
            // so they read the opt-out box at click time, not when the dialog is built.
            pair = new Pair(context.getString(R.string.auto_translate_prompt_button_general_positive), new GeneralPositiveHandler(content, cacheItemType, this, autoTranslatePromptView, promptCallback));
        } else if (promptType == PromptType.LIMIT_REACHED) {
            pair = new Pair(context.getString(R.string.auto_translate_prompt_button_limit_reached_positive), new LimitPositiveHandler(this, autoTranslatePromptView, promptCallback));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        String positiveText = (String) pair.getFirst();
        Function2 positiveAction = (Function2) pair.getSecond();
        if (promptType == PromptType.GENERAL) {
            pair2 = new Pair(context.getString(R.string.auto_translate_prompt_button_general_negative), new GeneralNegativeHandler(content, cacheItemType, this, autoTranslatePromptView, promptCallback));
        } else if (promptType == PromptType.LIMIT_REACHED) {
            pair2 = new Pair(context.getString(R.string.auto_translate_prompt_button_limit_reached_negative), new LimitNegativeHandler(this, autoTranslatePromptView, promptCallback));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        String negativeText = (String) pair2.getFirst();
        Function2 negativeAction = (Function2) pair2.getSecond();
        // PRESENTED is tracked before the dialog is built and shown.
        AppContainer.getInstance().trackerProvider.trackAutoTranslatePromptState(AnalyticsTracker.PermissionState.PRESENTED);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(titleText);
        builder.setView(autoTranslatePromptView);
        // The handlers are wrapped as Android click listeners. Dismissal is left to the handlers
        // themselves.
        builder.setPositiveButton(positiveText, new DialogClickListener(positiveAction, 2));
        builder.setNegativeButton(negativeText, new ExitDialogListener(negativeAction, 1));
        builder.create().show();
    }

    /** The flow screens' form of the prompt: onRestore on yes, onCancel on no. */
    public interface Listener {
        void onRestore();

        void onCancel();
    }

    /**
     * Forwards onPositive to onRestore and onNegative to onCancel, with the same content, flow
     * type and dialog as showPrompt.
     */
    public final void show(Context context, Content content, AnalyticsTracker.CacheItemType cacheItemType, final Listener listener) {
        showPrompt(context, content, cacheItemType, new PromptCallback() {
            @Override
            public void onNegative() {
                listener.onCancel();
            }

            @Override
            public void onPositive() {
                listener.onRestore();
            }
        });
    }
}
