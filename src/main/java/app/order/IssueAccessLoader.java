package app.order;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import java.util.concurrent.Callable;
import ui.OrderModel;

/** Asks the server what the order's chosen issue costs and whether it is bought (get-issues). */
public final class IssueAccessLoader implements Callable<GetIssuesResponse> {
    public final IssueOrderViewModel viewModel;

    public IssueAccessLoader(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public GetIssuesResponse call() throws Exception {
        OrderModel.Result result = viewModel.orderModel.mResult;
        return viewModel.getIssueRepository().load(result.cid, result.selectedDate.date, false, result.service);
    }
}
