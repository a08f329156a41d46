package resources;

import android.content.Context;

import app.content.BaseUrlLoader;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the services' base urls (Urls.services) current: they are read from the first reachable
 * service, with the copy bundled in the assets as the fallback.
 */
public final class ResourceUrlDownloader {
    public final Context context;

    public ResourceUrlDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Loads the base urls in the background; offlineOnly reads only the bundled copy. Returns at
     * once; a failure is logged by the loader and otherwise dropped.
     */
    public void download(boolean offlineOnly) {
        Completable.fromAction(() -> BaseUrlLoader.loadBaseUrls(context, offlineOnly))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    public void download() {
        download(false);
    }
}
