/*
 * Supplies a service's image and thumbnail base URLs as RxJava Singles. Each lookup runs on the io
 * scheduler, falls back to a fixed value on error, and passes through a cache keyed by "<service
 * name>/<kind>". The thumbnail list is then reduced to one host. The client config is fetched from
 * the current service and cached under a single key.
 */
package app.content;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

public final class ContentUrls {
    public static final ContentUrls NONE = null;

    /**
     * A subject that starts with an empty string and replays its latest value to each new
     * subscriber.
     */
    public static final BehaviorSubject<String> EMPTY_PREFIX = BehaviorSubject.createDefault("");

    /**
     * The fallback thumbnail host list, used when the thumbnail lookup fails.
     */
    public static final List<String> CDN_HOSTS = app.util.CollectionUtils.listOf(
        "https://cdn-img.newsstand.example/display/docserver/getimage.aspx");

    public static final Single<String> getImageUrls(Service service) {
        // A null service gives the cache key "null/getImagesUrls", because String.valueOf of a
        // null Object returns "null".
        return Single.fromCallable(new app.callbacks3.ViewTaskCallable(service, 2))
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem("https://cdn-res.newsstand.example/res/en-us/g3/t259784075/images/")
            .compose(reactive.RxCache.cache(String.valueOf(service != null ? service.getName() : (Object)null) + "/getImagesUrls"));
    }

    public static final Single<String> getThumbnailUrls(Service service) {
        // The error fallback is applied before the cache step, so the cache handles CDN_HOSTS like
        // any other result.
        return Single.fromCallable(new XmlRequestCallable(service, 0))
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(CDN_HOSTS)
            .compose(reactive.RxCache.cache(String.valueOf(service != null ? service.getName() : (Object)null) + "/getThumbnailUrls"))
            .map(com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileFunctions.PICK_RANDOM);
    }

    /** One thumbnail host of the service (getThumbnailUrls, picked at random). */
    public static final Single<String> getThumbnailUrl(Service service) {
        return getThumbnailUrls(service);
    }

    /** The single-URL name some readers use for getImageUrls. */
    public static final Single<String> getImageUrl(Service service) {
        return getImageUrls(service);
    }

    public static final Single<JsonElement> getClientConfig() {
        // Cached under one fixed key, whichever service is current.
        return new ApiRequest(services.ServiceLocator.getCurrentService(), "v1/clientconfig").asSingle()
            .compose(reactive.RxCache.cache("v1/clientconfig"));
    }
}
