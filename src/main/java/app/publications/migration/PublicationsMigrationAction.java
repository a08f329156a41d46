/*
 * Serves two RxJava roles, chosen by what owner is. As an ObservableOnSubscribe it clears a
 * PublicationsHubViewModel's caches and completes, after a pause if the service is syncing. As a
 * BiFunction it applies a MigratingPublicationLoader's MergeStrategy to the source and target
 * publication lists. Each method casts owner to its own type, so an instance only works in the
 * role that matches the owner it was built with.
 */
package app.publications.migration;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import catalog.ServiceState;

import java.util.List;

import app.content.MyNewspapersRepository;

import app.home2.PublicationsHubViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.collections.EmptyList;

public final class PublicationsMigrationAction implements io.reactivex.functions.BiFunction, ObservableOnSubscribe {
    public final Object owner;
    public final Service service;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.owner;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        viewModel.filteredPublicationsCache.clearCache();
        viewModel.latestIssuesState.clearAll();
        // Waits ten seconds before completing while the service is still syncing.
        if (ServiceState.of(service, true).syncing) {
            try {
                // The sleep blocks the subscribing thread. An interruption is logged, and the
                // emitter still completes.
                Thread.sleep(10000L);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
        emitter.onComplete();
    }

    @Override
    public final Object apply(Object fromList, Object toList) {
        MigratingPublicationLoader loader = (MigratingPublicationLoader) this.owner;
        Service to = this.service;
        List fromPublications = (List) fromList;
        Iterable toPublications = (List) toList;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(to, "$to");
        Intrinsics.checkNotNullParameter(fromPublications, "fromPublications");
        Intrinsics.checkNotNullParameter(toPublications, "toPublications");
        MergeStrategy strategy = loader.strategy;
        // Overwrite calls updateMyNewspaper with false for every cid already on the target, each
        // call fire-and-forget, then returns the source list. Merge returns the source list
        // unchanged, and Skip returns an empty list. For example, Skip with source [a, b] yields
        // [].
        switch (strategy) {
            case Overwrite:
                for (String cid : (Iterable<String>) toPublications) {
                    new MyNewspapersRepository().updateMyNewspaper(to, cid, false).subscribe();
                }
                break;
            case Merge:
                break;
            default:
                fromPublications = EmptyList.INSTANCE;
                break;
        }
        return fromPublications;
    }

    public PublicationsMigrationAction(Object owner, Service service) {
        this.owner = owner;
        this.service = service;
    }
}
