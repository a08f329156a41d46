package app.ralraro;

import android.view.View;
import app.library.IssueDateViewModel;

/**
 * Kind 2: the order screen's order button orders the issue and opens it once it is there
 * (issueOpenAction 0, confirmed), or opens it when it is in the library already.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final IssueDateViewModel viewModel;
    public final int kind;

    public OrderClickListener(IssueDateViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        viewModel.selectMode(0, true);
    }
}
