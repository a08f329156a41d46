package com.evsanor.pressreader.android.reading.seltanix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

import app.core.Resource;

/**
 * The translation badge of an article: a spinner while a translation loads, "Translated" (or
 * "Auto-translated" in the text view) once it is shown, a short error when it failed; nothing
 * for the original text. Tapping it opens the translation choices.
 */
public class TranslationBadgeView extends LinearLayout {
    public enum Mode {
        DEFAULT, AUTO_TRANSLATION
    }

    public final ProgressBar progressBar;
    public final TextView labelView;
    public Mode mode = Mode.DEFAULT;

    public TranslationBadgeView(Context context) {
        this(context, null);
    }

    public TranslationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        labelView = new TextView(context);
        addView(progressBar);
        addView(labelView);
        setState(null);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setState(Resource<Boolean> resource) {
        boolean loading = resource instanceof Resource.Loading;
        boolean translated = resource instanceof Resource.SuccessState && Boolean.TRUE.equals(resource.getData());
        boolean failed = resource instanceof Resource.ErrorState;
        setVisibility(loading || translated || failed ? VISIBLE : GONE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        labelView.setText(failed ? R.string.translation_badge_failed
                : mode == Mode.AUTO_TRANSLATION ? R.string.translation_badge_auto : R.string.translation_badge_translated);
        labelView.setVisibility(loading ? GONE : VISIBLE);
    }
}
