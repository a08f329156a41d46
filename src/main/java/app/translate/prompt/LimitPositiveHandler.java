/*
 * Positive-button action of the LIMIT_REACHED prompt. It stores the opt-out choice through
 * updatePromptState, calls the callback's onPositive and then dismisses the dialog. It saves no
 * language pair and tracks no answer event, only the DENIED state when opt-out is checked.
 */
package app.translate.prompt;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.translate.prompt.AutoTranslatePrompt.PromptCallback;

public final class LimitPositiveHandler extends Lambda implements Function2 {
    public final PromptCallback callback;
    public final AutoTranslatePrompt prompt;
    public final AutoTranslatePromptView view;

    @Override
    public final Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        // The preference is written before onPositive runs, and the dismiss comes last.
        AutoTranslatePrompt.updatePromptState(this.prompt, this.view.isOptOutChecked());
        this.callback.onPositive();
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }

    public LimitPositiveHandler(AutoTranslatePrompt autoTranslatePrompt, AutoTranslatePromptView autoTranslatePromptView, PromptCallback promptCallback) {
        // Arity 2 covers the dialog and which arguments; which is ignored.
        super(2);
        this.prompt = autoTranslatePrompt;
        this.view = autoTranslatePromptView;
        this.callback = promptCallback;
    }
}
