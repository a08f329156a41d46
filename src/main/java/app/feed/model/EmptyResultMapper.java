/*
 * Turns a hub resource into the same resource carrying a Boolean. The Boolean is true only when
 * the hub is not in single-title mode and the success data has no issues, no latest issues and no
 * newspapers.
 */
package app.feed.model;

import app.publication.PublicationData;

import app.core.Resource;

public final class EmptyResultMapper<I, O> implements kotlin.jvm.functions.Function1 {
    public final HubViewModel viewModel;

    public EmptyResultMapper(HubViewModel hubViewModel) {
        this.viewModel = hubViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        Resource resource = (Resource) input;
        boolean singleTitle = this.viewModel.singleTitle;
        boolean empty = false;
        // Loading, error and empty resources map to false, and so does every resource while
        // singleTitle is set.
        if (!singleTitle && resource instanceof Resource.SuccessState) {
            Resource.SuccessState successState = (Resource.SuccessState) resource;
            if (((PublicationData) successState.data).issues.isEmpty()
                    && ((PublicationData) successState.data).latestIssues.isEmpty()
                    && ((PublicationData) successState.data).newspapers.isEmpty()) {
                empty = true;
            }
        }
        return resource.withData(empty);
    }
}
