package title;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/** Kind 6: the title's masthead image URL is there: the order screen shows it with the title. */
public final class MastheadImageConsumer implements Consumer<String> {
    public final IssueOrderViewModel viewModel;
    public final String title;
    public final int kind;

    public MastheadImageConsumer(IssueOrderViewModel viewModel, String title, int kind) {
        this.viewModel = viewModel;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void accept(String image) {
        viewModel.showMasthead(image, title);
    }
}
