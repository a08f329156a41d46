/*
 * A deferred action that opens an article in a flow router fragment in a chosen translation
 * language. PurchaseConsumeHandler hands it to confirmTranslation as the action to run.
 */
package ui.controls;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import app.issue.Article;
import app.translation.TranslationLanguages;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleOpenRunnable implements Runnable {
    public final FlowRouterFragment fragment;
    public final Article article;
    public final TranslationLanguages.Language language;

    public ArticleOpenRunnable(FlowRouterFragment flowRouterFragment, Article article, TranslationLanguages.Language language) {
        this.fragment = flowRouterFragment;
        this.article = article;
        this.language = language;
    }

    @Override
    public final void run() {
        FlowRouterFragment fragment = this.fragment;
        Article article = this.article;
        TranslationLanguages.Language language = this.language;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(language, "$lang");
        // The view mode is read when run executes, not when the runnable is built, so a mode
        // change in between is respected. The article itself is not null-checked.
        fragment.openArticle(article, language, fragment.getViewMode());
    }
}
