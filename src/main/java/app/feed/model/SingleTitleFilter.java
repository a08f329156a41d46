/*
 * Filters the hub's resource before it is shown. A resource passes through unchanged when the view
 * model is single-title and singleTitleResult is false. Otherwise a success carrying any issues,
 * latest issues or newspapers passes, an error becomes an error with the connection message, and
 * anything else becomes an empty state.
 */
package app.feed.model;

import app.publication.PublicationData;
import app.util.FlowUtils;

import com.evsanor.kioskoymas.android.hc.R;

import app.core.Resource;

public final class SingleTitleFilter<I, O> implements kotlin.jvm.functions.Function1 {
    public final HubViewModel viewModel;

    public SingleTitleFilter(HubViewModel hubViewModel) {
        this.viewModel = hubViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        Resource resource = (Resource) input;
        HubViewModel viewModel = this.viewModel;
        Boolean singleTitleResult = viewModel.singleTitleResult;
        // For example, singleTitle true with a null singleTitleResult still runs the checks; only
        // an explicit false skips them.
        if (!viewModel.singleTitle || singleTitleResult == null || singleTitleResult) {
            if (resource instanceof Resource.SuccessState) {
                Resource.SuccessState successState = (Resource.SuccessState) resource;
                if (!((PublicationData) successState.data).issues.isEmpty()
                        || !((PublicationData) successState.data).latestIssues.isEmpty()
                        || !((PublicationData) successState.data).newspapers.isEmpty()) {
                    return resource;
                }
            }
            if (FlowUtils.isError(resource)) {
                // The original error message is replaced by the localized connection error.
                resource = new Resource.ErrorState<>(this.viewModel.resources.getStringResource(R.string.error_connection), true, null, 12);
            } else {
                resource = new Resource.EmptyState<>(null, 3);
            }
        }
        return resource;
    }
}
