/*
 * RxJava Action that, when run, publishes the publication's current favorite flag and title to the
 * view model's favoriteStatus with the last argument true. HubLoadConsumer kind 0 posts the same
 * status with false after a failure. setValue must be called on the main thread.
 */
package app.home2;

import catalog.Publication;

import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class FavoriteUpdateTask implements Action {
    public final PublicationViewModel viewModel;
    public final Publication newspaper;

    public FavoriteUpdateTask(PublicationViewModel publicationViewModel, Publication publication) {
        this.viewModel = publicationViewModel;
        this.newspaper = publication;
    }

    @Override
    public final void run() {
        PublicationViewModel publicationViewModel = this.viewModel;
        Publication publication = this.newspaper;
        Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        String title = publication.title;
        // A missing title becomes an empty string, so the posted status never carries a null
        // title.
        if (title == null) {
            title = "";
        }
        publicationViewModel.favoriteStatus.setValue(new FavoriteStatus(publication.favorite, title, true));
    }
}
