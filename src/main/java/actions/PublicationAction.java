package actions;

import app.newspapers.NewspapersViewModel;
import catalog.Publication;
import io.reactivex.functions.Action;

/**
 * Completion actions of a publication request, one per kind:
 * 1 = the onboarding picker's favourite toggle was stored: unless the view model is cleared, the
 *     publication is published as the changed one and the picker's state is rebuilt.
 */
public final class PublicationAction implements Action {
    public final Object target;
    public final Publication publication;
    public final int kind;

    public PublicationAction(Object target, Publication publication, int kind) {
        this.target = target;
        this.publication = publication;
        this.kind = kind;
    }

    @Override
    public void run() {
        NewspapersViewModel viewModel = (NewspapersViewModel) target;
        if (!viewModel.cleared) {
            viewModel.selectedNewspaper.setValue(publication);
            viewModel.updateViewState();
        }
    }
}
