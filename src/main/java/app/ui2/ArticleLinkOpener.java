/*
 * Serves as a stateless singleton for two unrelated callbacks. A media click opens the tapped
 * article link's URL through a VIEW intent. The four-argument apply packs its inputs into a
 * Quadruple, and SubscriptionFlowFunction uses it that way to combine its zipped subscription
 * data.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import app.issue.ArticleMedia;

import articlelinks.ArticleLink;
import articlelinks.ArticleLinkMedia;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import app.di2.AppContainer;

import java.util.List;

import tuple.Quadruple;

public final class ArticleLinkOpener implements io.reactivex.functions.Function4, ArticleImages.OnMediaClickListener {

    public static final ArticleLinkOpener INSTANCE = new ArticleLinkOpener();

    public static final ArticleLinkOpener INSTANCE_2 = new ArticleLinkOpener();

    @Override
    public final void onMediaClick(ArticleMedia media) {
        // Assumes the media is an ArticleLinkMedia holding an ArticleLink; any other type fails
        // the cast.
        ArticleLink item = (ArticleLink) ((ArticleLinkMedia) media).link;

        Context context = AppContainer.getInstance().appContext;

        // Starts the activity from the application context held by AppContainer, not from an
        // activity.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.url)).setFlags(268435456));
    }

    @Override
    public final Object apply(Object sparseArray, Object response, Object subscriptions, Object unlimited) {
        // The argument order fixes the tuple slots that TrialEligibilityConsumer reads, first to
        // fourth.
        return new Quadruple<>((SparseArray) sparseArray, (TrialEligibilityResponse) response, (List) subscriptions, (Boolean) unlimited);
    }
}
