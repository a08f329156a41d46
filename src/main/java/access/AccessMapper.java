/*
 * Maps a get-issues response to the purchase info of the order's issue. As a side effect, it hands
 * the response's store products and the new info to the order view model before returning the info
 * downstream.
 */
package access;

import app.order.IssueOrderViewModel;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;
import iap.ProductList;
import io.reactivex.functions.Function;
import ui.OrderModel;

/**
 * Kind 1: the get-issues answer for the order's issue becomes its purchase info (bought, free, its
 * own store product) and the order's store products.
 */
public final class AccessMapper implements Function<GetIssuesResponse, OrderModel.IssueInfo> {
    public final IssueOrderViewModel viewModel;
    public final int kind;

    public AccessMapper(IssueOrderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public OrderModel.IssueInfo apply(GetIssuesResponse response) {
        OrderModel.IssueInfo info = new OrderModel.IssueInfo();
        // A purchased issue counts as one purchase; otherwise the count is zero.
        info.purchasedCount = response.purchased ? 1 : 0;
        // Either flag alone makes the issue free.
        info.free = response.isFree || response.freeAccess;
        // The first non-subscription product wins, and the break stops the search there; if every
        // product is a subscription, productId keeps its default.
        for (IapProduct product : response.getProducts()) {
            if (!product.subscription) {
                info.productId = product.productId;
                break;
            }
        }
        viewModel.setIapProducts(new ProductList(response.getProducts()));
        // The info is stored on the order result as well as returned, so readers of the order
        // model see it without subscribing.
        viewModel.orderModel.mResult.issueInfo = info;
        return info;
    }
}
