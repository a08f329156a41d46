/*
 * Loads a source service's publications into a target service under a MergeStrategy.
 * loadPublications zips both services' lists, and PublicationsMigrationAction picks which source
 * publications remain. ActionDispatcher, bound to the target, then turns that list into the
 * returned Completable.
 */
package app.publications.migration;

import com.evsanor.pressreader.android.core.Service;


import kotlin.jvm.internal.Intrinsics;

import app.di2.AppContainer;

import app.content.MyNewspapersRepository;

import app.ads2.ActionDispatcher;

import io.reactivex.Single;

public final class MigratingPublicationLoader implements PublicationLoader {
    public final MergeStrategy strategy;

    public MigratingPublicationLoader(MergeStrategy mergeStrategy) {
        Intrinsics.checkNotNullParameter(mergeStrategy, "strategy");
        this.strategy = mergeStrategy;
    }

    /**
     * If either list read fails, the zip fails, and so does the returned Completable, without the
     * merge step running.
     */
    @Override
    public final io.reactivex.Completable loadPublications(String fromString, Service service) {
        // Pairs the default service's publications for fromString with all of the target service's,
        // merged per the strategy. The work is subscribed on io.reactivex.schedulers.Schedulers.computation().
        return new io.reactivex.internal.operators.single.SingleFlatMapCompletable<>(io.reactivex.Single.zip(new MyNewspapersRepository().getMyNewspapers(AppContainer.getInstance().getDataStorage().getDefaultService(), fromString), new MyNewspapersRepository().getMyNewspapers(service, null), new PublicationsMigrationAction(this, service)), new ActionDispatcher(service, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
    }
}
