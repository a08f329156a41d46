/*
 * Kotlin-style single-argument function, used as a shared singleton, that restyles a
 * RalraRoArticleHolder's bookmark controls. It hides the bookmark container when feed settings are
 * enabled and the home feed is not a publications RSS feed. It then shows a filled green bookmark
 * when the holder's article has legacy text or ids, and an outlined light-grey one otherwise.
 * invoke forwards to update and returns Unit, so the instance can be stored wherever a function of
 * the holder is expected.
 */
package app.feed.holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import config.AppConfiguration;
import app.di2.AppContainer;
import model.ArticleItem;
import app.issue.Article;
import com.evsanor.kioskoymas.android.hc.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BookmarkIconUpdater extends Lambda<Unit> implements Function1<RalraRoArticleHolder, Unit> {
    public static final BookmarkIconUpdater INSTANCE = new BookmarkIconUpdater();

    public BookmarkIconUpdater() {
        // The 1 passed to Lambda is the function's arity.
        super(1);
    }

    public final void update(RalraRoArticleHolder ralraRoArticleHolder) {
        Intrinsics.checkNotNullParameter(ralraRoArticleHolder, "it");
        AppConfiguration configuration = AppContainer.getInstance().getAppConfiguration();
        // This only ever hides the container; nothing here makes it visible again.
        if (configuration.feedSettings.enabled && configuration.homeFeed.rssType != AppConfiguration.RssType.PublicationsRSSFeed) {
            View bookmarkContainer = ralraRoArticleHolder.bookmarkContainer;
            if (bookmarkContainer != null) {
                bookmarkContainer.setVisibility(View.GONE);
            }
        }
        ArticleItem articleItem = ralraRoArticleHolder.articleItem;
        Article article;
        String legacyText;
        if (articleItem != null && (article = articleItem.article) != null) {
            legacyText = article.legacyText;
        } else {
            legacyText = null;
        }
        // The filled icon is used when legacy text is present or article.hasIds() is true. A
        // missing item or article falls through to the outlined icon.
        if (legacyText == null) {
            boolean hasIds = articleItem != null && (article = articleItem.article) != null && article.hasIds();
            if (!hasIds) {
                ImageView imageView = ralraRoArticleHolder.bookmarkIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_bookmark);
                    Context context = imageView.getContext();
                    int color = ContextCompat.getColor(context, R.color.grey_light);
                    // SRC_IN keeps the drawable's shape and replaces its colour with the tint.
                    imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
                return;
            }
        }
        ImageView imageView2 = ralraRoArticleHolder.bookmarkIcon;
        if (imageView2 != null) {
            imageView2.setImageResource(R.drawable.ic_bookmark_filled);
            Context context2 = imageView2.getContext();
            int color2 = ContextCompat.getColor(context2, R.color.pressreader_main_green);
            imageView2.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(RalraRoArticleHolder ralraRoArticleHolder) {
        update(ralraRoArticleHolder);
        // Unit.INSTANCE is the Kotlin value for returning nothing.
        return Unit.INSTANCE;
    }
}
