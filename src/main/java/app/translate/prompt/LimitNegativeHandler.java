/*
 * Negative-button action of the LIMIT_REACHED prompt. It stores the opt-out choice through
 * updatePromptState, calls the callback's onNegative and then dismisses the dialog. Unlike the
 * GENERAL handlers, it tracks no answer event and saves no language pair.
 */
package app.translate.prompt;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.translate.prompt.AutoTranslatePrompt.PromptCallback;

public final class LimitNegativeHandler extends Lambda implements Function2 {
    public final PromptCallback callback;
    public final AutoTranslatePrompt prompt;
    public final AutoTranslatePromptView view;

    @Override
    public final Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        // This runs before the callback, so the preference is already written when the callback
        // code runs.
        AutoTranslatePrompt.updatePromptState(this.prompt, this.view.isOptOutChecked());
        this.callback.onNegative();
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }

    public LimitNegativeHandler(AutoTranslatePrompt autoTranslatePrompt, AutoTranslatePromptView autoTranslatePromptView, PromptCallback promptCallback) {
        // Arity 2 covers the dialog and which arguments; which is ignored.
        super(2);
        this.prompt = autoTranslatePrompt;
        this.view = autoTranslatePromptView;
        this.callback = promptCallback;
    }
}
