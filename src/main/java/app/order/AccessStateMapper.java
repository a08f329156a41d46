package app.order;

import io.reactivex.functions.Function;
import ui.OrderModel;

/** The issue counts as purchased when a copy is bought or the issue is free. */
public final class AccessStateMapper implements Function<OrderModel.IssueInfo, Boolean> {
    public final IssueOrderViewModel viewModel;

    public AccessStateMapper(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Boolean apply(OrderModel.IssueInfo info) {
        return info.purchasedCount > 0 || info.isFree();
    }
}
