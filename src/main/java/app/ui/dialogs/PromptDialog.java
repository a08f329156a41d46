package app.ui.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A one-question dialog (a prompt the app asks once, such as an offer to turn a feature on). Its
 * action button hands the prompt to handleAction: the answer is stored under the prompt's name
 * (so a remembered prompt is not asked again) and the follow-up runs.
 */
public class PromptDialog extends AppCompatDialog {
    public final String prompt;
    public final SharedPreferences answers;

    public PromptDialog(Context context, String prompt) {
        super(context);
        this.prompt = prompt;
        this.answers = context.getSharedPreferences("prompts", Context.MODE_PRIVATE);
    }

    /** True when the prompt was answered with "remember" before. */
    public boolean isAnswered(String prompt) {
        return answers.getBoolean(prompt, false);
    }

    public void handleAction(String prompt, Runnable followUp, boolean remember) {
        answers.edit().putBoolean(prompt, remember).apply();
        if (followUp != null) {
            followUp.run();
        }
    }
}
