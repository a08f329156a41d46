/*
 * Handles a featured-content response by storing its items as success data in the view model's
 * publications state, and then runs the completion callback.
 */
package app.catalog;

import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;

import java.util.List;

import app.core.Resource;

public final class FeaturedContentConsumer implements io.reactivex.functions.Consumer {
    public final FeaturedViewModel viewModel;
    public final kotlin.jvm.functions.Function0 loadCompletion;

    @Override
    public final void accept(Object obj) {
        FeaturedViewModel featuredViewModel = this.viewModel;
        kotlin.jvm.functions.Function0 completion = this.loadCompletion;
        FeaturedContentRecommendedResponse featuredContentRecommendedResponse = (FeaturedContentRecommendedResponse) obj;
        List<FeaturedContent.FeaturedContentPublication> items = featuredContentRecommendedResponse.getItems();
        // The state is replaced before the completion runs, so the callback already sees the new
        // success state.
        featuredViewModel.publicationsState = Resource.toSuccess(featuredViewModel.publicationsState, items, false, 2, null);
        completion.invoke();
    }

    public FeaturedContentConsumer(FeaturedViewModel featuredViewModel, kotlin.jvm.functions.Function0 completion) {
        this.viewModel = featuredViewModel;
        this.loadCompletion = completion;
    }
}
