package viewmodels;

import java.util.List;

import app.core.Resource;
import app.home2.PublicationViewModel;
import catalog.Publication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the latest issues loaded for a searched publication to the publication view model's issue
 * list state.
 */
public final class FavoriteRefreshCallback extends Lambda<Unit> implements Function1<Resource<List<Publication>>, Unit> {
    public final PublicationViewModel viewModel;

    public FavoriteRefreshCallback(PublicationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Resource<List<Publication>> resource) {
        viewModel.issuesState.postValue(resource);
        return Unit.INSTANCE;
    }
}
