package favorites;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;
import java.util.List;
import kotlin.jvm.internal.Ref;

/** Kind 3: the service's favourite cids are read: the order's title is a favourite when its cid is among them. */
public final class FavoritesLoadedConsumer implements Consumer<List<String>> {
    public final IssueOrderViewModel viewModel;
    public final Ref.BooleanRef favorite;
    public final int kind;

    public FavoritesLoadedConsumer(IssueOrderViewModel viewModel, Ref.BooleanRef favorite, int kind) {
        this.viewModel = viewModel;
        this.favorite = favorite;
        this.kind = kind;
    }

    @Override
    public void accept(List<String> cids) {
        favorite.element = viewModel.orderModel.mSelectedNewspaper != null && cids.contains(viewModel.orderModel.mSelectedNewspaper.cid);
        viewModel.applyFavorite(favorite.element);
    }
}
