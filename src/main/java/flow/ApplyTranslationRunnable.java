package flow;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import app.translation.TranslationLanguages;

/**
 * Kind 0: run once a flow screen's cards have been rebound in the chosen language; it shows the
 * translation notice (with its "show original" link, which hides it again).
 */
public final class ApplyTranslationRunnable implements Runnable {
    public final FlowFragment fragment;
    public final TranslationLanguages.Language selection;
    public final int kind;

    public ApplyTranslationRunnable(FlowFragment fragment, TranslationLanguages.Language selection, int kind) {
        this.fragment = fragment;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && fragment.getView() != null) {
            fragment.getTranslationDisclaimer().setVisibility(View.VISIBLE);
        }
    }
}
