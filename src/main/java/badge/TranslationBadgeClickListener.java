package badge;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.Locale;

import app.autotranslate.ReadingViewType;
import app.autotranslate.TranslatedPopup;
import app.tracking.AnalyticsTracker;
import app.translation.TranslationLanguages;

/**
 * The article details' translation badge: while the article shows a translation, a tap opens the
 * translated popup over the badge (the language it is in, the auto-translate switch for this
 * language pair, the machine translation disclaimer). kind 3 is the details view's badge.
 */
public final class TranslationBadgeClickListener implements View.OnClickListener, TranslatedPopup.TranslatedPopupListener {
    public final ArticleDetailsView view;
    public final int kind;

    public TranslationBadgeClickListener(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        TranslationLanguages.Language translation = view.translationInfo;
        String originalIso = view.article != null ? view.article.language : null;
        // The original text has no badge to explain.
        if (translation == null || originalIso == null) {
            return;
        }
        TranslationLanguages.Language original = new TranslationLanguages.Language(originalIso, new Locale(originalIso).getDisplayName(), new String[0]);
        TranslatedPopup popup = new TranslatedPopup(new ContextThemeWrapper(view.getContext(), R.style.Theme_Pressreader));
        popup.bind(original, translation, ReadingViewType.ARTICLE_DETAILS, AnalyticsTracker.CacheItemType.DOWNLOADED_ARTICLE, true, this);
        popup.showAboveView(view.translationBadge);
    }

    /** The auto-translate switch saved its pair (TranslateSwitchListener): nothing more to do here. */
    @Override
    public void onSuccess() {
    }

    /** The language row closes the popup. */
    @Override
    public void onDismissed() {
    }
}
