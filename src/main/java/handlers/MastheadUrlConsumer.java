package handlers;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/** Kind 3: the masthead URL found through the catalog is there: the order screen shows it with the title. */
public final class MastheadUrlConsumer implements Consumer<String> {
    public final IssueOrderViewModel viewModel;
    public final String title;
    public final int kind;

    public MastheadUrlConsumer(IssueOrderViewModel viewModel, String title, int kind) {
        this.viewModel = viewModel;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void accept(String image) {
        viewModel.showMasthead(image, title);
    }
}
