package com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

/** The body of the "always translate?" prompt: its message and a "don't ask again" box, in the prompt dialog's theme (the reader's light context would draw the box dark on the dialog). */
public class AutoTranslatePromptView extends LinearLayout {
    public final TextView messageView;
    public final CheckBox optOutCheckBox;

    public AutoTranslatePromptView(Context context) {
        this(context, null);
    }

    public AutoTranslatePromptView(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert), attrs);
        setOrientation(VERTICAL);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, 0);
        messageView = new TextView(getContext());
        optOutCheckBox = new CheckBox(getContext());
        optOutCheckBox.setText(R.string.auto_translate_prompt_opt_out);
        addView(messageView);
        addView(optOutCheckBox);
    }

    public boolean isOptOutChecked() {
        return optOutCheckBox.isChecked();
    }
}
