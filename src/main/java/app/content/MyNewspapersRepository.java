/*
 * Reads and changes the user's followed newspapers through the API. getMyNewspapers maps the
 * response to a list of strings. toggleMyNewspaper runs a local task first, then sends the add or
 * delete request, and on request failure runs a listener given the same newspaper and direction.
 * The cid-based variants compute a value from the cid with a callable, then turn it into a
 * Completable through a toggle function on the computation scheduler.
 */
package app.content;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.schedulers.Schedulers;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

import database.NewspaperProvider;

public final class MyNewspapersRepository {
    public final NewspaperProvider libraryService = app.di2.AppContainer.getInstance().getDocumentRepository();
    public final app.tracking.AnalyticsService subscriptionStore = app.di2.AppContainer.getInstance().analyticsService;

    public final Single<List<String>> getMyNewspapers(Service service, String langCode) {
        ApiRequest request = new ApiRequest(service, "mynewspapers/GetMyNewspapers");
        request.langCode = langCode;
        Single t1 = request.asSingle().map(ResultMapper2.CIDS);
        return t1;
    }

    public final Completable toggleMyNewspaper(Service service, catalog.Publication newspaper, boolean subscribe) {
        // The task and the request both use the same subscribe flag, so they act in the same
        // direction.
        NewspaperFavoriteTask task = new NewspaperFavoriteTask(subscribe, this, newspaper, service);
        // The callable runs on each subscription, before the request is sent. If it throws,
        // andThen never subscribes to the request.
        Completable o = Completable.fromCallable(task);
        ApiRequest request = new ApiRequest(service,
                subscribe ? "mynewspapers/AddByCid" : "mynewspapers/DeleteMyNewspaper");
        request.setParameter("cid", newspaper.cid);
        Single c = request.asSingle();
        // The error listener sees only failures of the request, not of the local task. The error
        // still propagates downstream after the listener runs.
        Completable r1 = o.andThen(new CompletableFromSingle<>(c).doOnError(new NewspaperListUpdater(this, newspaper, service, subscribe)));
        return r1;
    }

    /** The migration's name for toggleMyNewspaperByCid. */
    public final Completable updateMyNewspaper(Service service, String cid, boolean subscribe) {
        return toggleMyNewspaperByCid(service, cid, subscribe);
    }

    public final Completable toggleMyNewspaperByCid(Service service, String cid, boolean mbSubscribe) {
        Completable g = Single.fromCallable(new app.auth.register.ResultCallable(this, cid, 1))
                .observeOn(Schedulers.computation())
                .flatMapCompletable(new PublicationToggleFunction(this, service, mbSubscribe));
        return g;
    }
}
