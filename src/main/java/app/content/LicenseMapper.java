package app.content;

import android.content.Intent;
import android.net.Uri;

import app.core.MutableRef;
import app.deeplink.DeepLinkHandler;

import io.reactivex.functions.Function;

/**
 * Kind 2: the last step of a deep link. The link (a web link already mapped by TaskHandler to an
 * internal route, or an app link) becomes the intent that Main acts on: "open" (and a catalog path's "order")
 * with cid / date / forceDownload gives DeepLinkHandler.createOpenIntent; "publications", "channel" and
 * "news_feed" force the catalog, a profile's collection or an article open; "gift" with jwt claims the gifted
 * issue (DeepLinkHandler.Loader, manage-gifted-access), syncs the library and opens My Library. Other routes
 * (hotspot_map: the app has no map screen) give no intent.
 */
public final class LicenseMapper implements Function {
    public final Object target;
    public final int kind;

    public LicenseMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 2: {
                DeepLinkHandler handler = (DeepLinkHandler) target;
                Uri uri = (Uri) value;
                String route = handler.normalizePath(uri);
                if (route == null || route.length() == 0) {
                    route = uri.getHost();
                }
                Intent intent = null;
                // "order" is a catalog path that names a publication (TaskHandler's catalog/navigationpath answer).
                if ("open".equals(route) || "order".equals(route)) {
                    intent = handler.createOpenIntent(uri.getQueryParameter("cid"), uri.getQueryParameter("date"), uri.getQueryParameter("forceDownload"));
                } else if ("publications".equals(route)) {
                    // The catalog, on the path's filters under the names the publications hub reads them by.
                    intent = handler.createFragmentIntent("PublicationsHubFragment");
                    handler.putIfNotEmpty(intent, "countrycode", uri.getQueryParameter("country"));
                    handler.putIfNotEmpty(intent, "region", uri.getQueryParameter("region"));
                    handler.putIfNotEmpty(intent, "language_iso_code", uri.getQueryParameter("language"));
                    handler.putIfNotEmpty(intent, "category", uri.getQueryParameter("category"));
                    handler.putIfNotEmpty(intent, "publication_type", uri.getQueryParameter("type"));
                } else if ("channel".equals(route)) {
                    // A profile's collection (bookmarkId), or the profile's own feed when the link names none.
                    intent = handler.createFragmentIntent("CollectionFragment");
                    handler.putIfNotEmpty(intent, "profileId", uri.getQueryParameter("profileId"));
                    handler.putIfNotEmpty(intent, "bookmarkId", uri.getQueryParameter("bookmarkId"));
                } else if ("news_feed".equals(route)) {
                    // An article by id, loaded with articles/GetItems as an article link is.
                    intent = handler.createFragmentIntent("ArticleFragment");
                    handler.putIfNotEmpty(intent, "articleId", uri.getQueryParameter("articleId"));
                } else if ("gift".equals(route) && uri.getQueryParameter("jwt") != null) {
                    DeepLinkHandler.loader.load(uri.getQueryParameter("jwt")).blockingAwait();
                    app.di2.AppContainer.getInstance().getAccountService().sync(app.di2.AppContainer.getInstance().getServiceManager().getCurrentService());
                    intent = handler.createFragmentIntent("MyLibraryFragment");
                }
                return new MutableRef<>(intent);
            }
            default:
                throw new IllegalStateException("LicenseMapper kind " + kind);
        }
    }
}
