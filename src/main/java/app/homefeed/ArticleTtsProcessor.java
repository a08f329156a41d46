/*
 * Article listener that, when the force_tts_language resource is non-empty, fills an article's
 * null or empty caption with that string and sets its description to the same string; it can also
 * clear the article's tags. FeedRegistry attaches one to each feed it builds, so the articles that
 * feed passes to its listeners go through process().
 */
package app.homefeed;

import android.content.Context;

import app.di2.AppContainer;
import app.issue.Article;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleTtsProcessor implements ArticleProcessor {
    /**
     * Starts false; tags are cleared only when this is true and keepTags from the app's article
     * options is false.
     */
    public boolean stripExtras;
    public final String forcedLanguage;
    public final boolean keepTags;

    public ArticleTtsProcessor(Context context) {
        String string = context.getResources().getString(R.string.force_tts_language);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026tring.force_tts_language)");
        this.forcedLanguage = string;
        this.keepTags = AppContainer.getInstance().getAppConfiguration().articleOptions.keepTags;
    }

    public void process(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        int length = forcedLanguage.length();
        if (length > 0 && (article.caption == null || article.caption.length() == 0)) {
            article.caption = forcedLanguage;
            article.description = forcedLanguage;
        }
        if (stripExtras && !keepTags) {
            HashSet<String> hashSet = article.tags;
            if (hashSet != null) {
                hashSet.clear();
            }
        }
    }
}
