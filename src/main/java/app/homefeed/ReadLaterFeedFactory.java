/*
 * Builds the read-later feed for the active service's user. It is a CollectionFeed over a
 * collection with the id "readlater", wrapped in a CachedFeed whose article listener is an
 * ArticleTtsProcessor with stripExtras set. FACTORY is the shared instance.
 */
package app.homefeed;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.di2.AppContainer;

import kotlin.jvm.internal.Intrinsics;

import services.ServiceLocator;

public final class ReadLaterFeedFactory {
    public static final Factory FACTORY = new Factory();

    public static final class Factory {

        public final BaseFeed createReadLaterFeed() {
            Service activeService = ServiceLocator.getActiveService();
            // Stays null when there is no active service or no user info, and the cache key then
            // becomes "collection_null".
            String userId = null;
            Service activeService2 = ServiceLocator.getActiveService();
            if (activeService2 != null) {
                UserInfo userInfo = activeService2.userInfo;
                if (userInfo != null) {
                    userId = userInfo.userId;
                }
            }
            Context context = AppContainer.getInstance().appContext;
            Intrinsics.checkNotNullExpressionValue(context, "getInstance().context");
            ArticleTtsProcessor articleTtsProcessor = new ArticleTtsProcessor(context);
            articleTtsProcessor.stripExtras = true;
            Collection collection = new Collection();
            collection.id = collection.collectionId = "readlater";
            collection.name = "Read later";
            collection.type = 1;
            CollectionFeed collectionFeed = new CollectionFeed(activeService, userId, collection);
            // The cache key includes the user id, so different users do not share one key.
            CachedFeed cachedFeed = new CachedFeed(collectionFeed, "collection_" + userId);
            cachedFeed.addArticleListener(articleTtsProcessor);
            return cachedFeed;
        }
    }
}
