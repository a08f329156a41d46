/*
 * Implements the interest-cell image loader callbacks for the interests results view. Images load
 * through Glide into a square target sized to the requested width, and a loaded interest is shown
 * through the view's view model.
 */
package app.publications.search;

import android.graphics.Bitmap;

import app.home2.SearchViewModel2;
import app.di2.AppContainer;
import menu.FeedSection;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchResultsInterestsImageLoader implements InterestCellImageLoader.ImageLoader {

    private final SearchResultsInterestsView view;

    public SearchResultsInterestsImageLoader(
            SearchResultsInterestsView view
    ) {
        this.view = view;
    }


    @Override
    public void loadImage(
            String url,
            int width,
            final Function1<? super Bitmap, Unit> callback
    ) {
        // Glide is tied to the view's context, so each load follows that context's lifecycle.
        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(view.getContext()).asBitmap().load(url);
        request.into(new ImageTarget(width, callback));
    }

    @Override
    public void onInterestLoaded(FeedSection interest) {
        // The view model is held through a reference that can be empty. In that case the section
        // is not shown, but tracking is still turned off.
        SearchViewModel2 viewModel2 = view.viewModelRef.get();
        if (viewModel2 != null) {
            viewModel2.showFeedSection(interest);
        }
        AppContainer.getInstance().trackerProvider.setActive(false);
    }
}
