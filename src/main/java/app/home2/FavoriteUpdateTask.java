package app.home2;

import catalog.Publication;

import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import eq.Intrinsics;

import uo.a_2;

/**
 * Success path of a favorite change. It publishes the publication's favorite value with the flag
 * true.
 */
public final class FavoriteUpdateTask implements a_2 {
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
        Intrinsics.f(publicationViewModel, "this$0");
        Intrinsics.f(publication, "$newspaper");
        String title = publication.title;
        if (title == null) {
            // A missing title becomes an empty string so FavoriteStatus always gets a title.
            title = "";
        }
        publicationViewModel.favoriteStatus.m(new FavoriteStatus(publication.favorite, title, true));
    }
}
