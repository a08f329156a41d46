/*
 * Chooses and holds the app's current home feed. The static currentFeed is built by
 * FeedFactory.create when the class loads. Each later create call builds a fresh feed from the app
 * configuration, stores it in currentFeed and returns it, with a new ArticleTtsProcessor attached
 * as article listener.
 */
package app.homefeed;

import android.content.Context;

import config.AppConfiguration;
import services.ServiceLocator;
import app.di2.AppContainer;
import app.social.UserSummary;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRegistry {
    public static final FeedFactory factory = new FeedFactory();
    public static BaseFeed currentFeed = factory.create();

    public static final class FeedFactory {
        public final BaseFeed create() {
            Service currentService = ServiceLocator.getCurrentService();
            AppConfiguration appConfig = AppContainer.getInstance().getAppConfiguration();

            Context context = AppContainer.getInstance().context;
            Intrinsics.checkNotNullExpressionValue(context, "getInstance().context");
            ArticleTtsProcessor articleTtsProcessor = new ArticleTtsProcessor(context);

            AppConfiguration.HomeFeedConfig homeFeedConfig = appConfig.homeFeed;
            // With home feed type None and no current service, the existing feed is returned as is
            // and gets no new listener. During class loading currentFeed is still null at this
            // point, so it stays null.
            if (homeFeedConfig.type == AppConfiguration.HomeFeedType.None) {
                if (currentService != null) {
                    FeedRegistry.currentFeed = new EmptyFeed(currentService);
                } else {
                    return currentFeed;
                }
            } else {
                String newspaperRegion = homeFeedConfig.collectionId;
                // A configured collection id takes priority over a user id; the bookmarks feed is
                // used only when both are empty.
                if (newspaperRegion.length() > 0) {
                    String collectionUserId = appConfig.homeFeed.userId;
                    Collection collection = new Collection();
                    collection.collectionId = appConfig.homeFeed.collectionId;
                    collection.title = appConfig.homeFeed.collectionTitle;
                    CollectionFeed collectionFeed = new CollectionFeed(currentService, collectionUserId, collection);
                    String cacheFileName = "collectionz_" + appConfig.homeFeed.collectionId;
                    FeedRegistry.currentFeed = new CachedFeed(collectionFeed, cacheFileName);
                } else if (appConfig.homeFeed.userId.length() > 0) {
                    String profileId = appConfig.homeFeed.userId;
                    // The social profile feed is the only choice here not wrapped in CachedFeed.
                    FeedRegistry.currentFeed = new SocialProfileFeed(currentService, new UserSummary(profileId, null));
                } else {
                    BookmarksFeed bookmarksFeed = new BookmarksFeed(currentService);
                    Long syncTime = currentService != null ? Long.valueOf(currentService.syncTime) : null;
                    // The cache name follows the service's syncTime, such as "homefeed_1700";
                    // without a service it becomes "homefeed_null".
                    String cacheFileName = "homefeed_" + syncTime;
                    FeedRegistry.currentFeed = new CachedFeed(bookmarksFeed, cacheFileName);
                }
            }

            currentFeed.addArticleListener(articleTtsProcessor);
            return currentFeed;
        }

        /** The home screen's name for create(). */
        public final BaseFeed createFeed() {
            return create();
        }
    }

}
