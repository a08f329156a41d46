/*
 * Deferred action that opens the reader for one issue. It builds the reader intent from the issue,
 * adds the article id when non-empty and the page number when positive, starts the activity, then
 * runs onFinish if one was given. invoke always returns null.
 */
package app.openflow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.di2.AppContainer;
import app.download.Issue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import kotlin.jvm.functions.Function0;

public final class OpenArticleAction implements Function0 {
    public final Activity activity;
    public final NewspaperInfo info;
    public final Runnable onFinish;
    public final Issue item;

    public OpenArticleAction(Issue issue, NewspaperInfo newspaperInfo, Activity activity, Runnable runnable) {
        this.item = issue;
        this.info = newspaperInfo;
        this.activity = activity;
        this.onFinish = runnable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Intent intentCreateIntent = AppContainer.getInstance().getPreferenceManager().createIntent(item);

        if (!TextUtils.isEmpty(info.articleId)) {
            intentCreateIntent.putExtra("article_id", info.articleId);
        }
        int i = info.pageNumber;
        // A page number of 0 or below counts as no page, so the extra is left out.
        if (i > 0) {
            intentCreateIntent.putExtra("page_number", i);
        }
        activity.startActivity(intentCreateIntent);

        Runnable runnable = onFinish;
        if (runnable != null) {
            runnable.run();
        }

        return null;
    }
}
