/*
 * On click, builds a notification through the view's user notification helper with the translation
 * disclaimer title and text, and shows it.
 */
package clicks;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * The info icon of the article's translation disclaimer (kind 3: ArticleDetailsView): shows the
 * machine translation disclaimer.
 */
public final class TranslationInfoClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final int kind;

    public TranslationInfoClickListener(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Both strings are read from the view's context at click time, so they follow its current
        // configuration.
        view.getUserNotification().create(view.getContext(), view.getContext().getString(R.string.translation_disclaimer_title), view.getContext().getString(R.string.translation_disclaimer)).show();
    }
}
