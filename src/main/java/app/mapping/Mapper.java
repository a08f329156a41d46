package app.mapping;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.List;

import app.catalog.BundleProduct;
import app.core.Resource;
import app.core.SubscriptionState;
import app.subscription2.SubscriptionViewModel;
import app.util.FlowUtils;
import io.reactivex.functions.BiFunction;
import kotlin.Pair;

/**
 * Joins the user's subscription state with the bundles they hold into the subscription screen's
 * model; the result is loading, empty or an error while either side is.
 */
public final class Mapper implements BiFunction<Resource<SubscriptionState>, Resource<List<Pair<BundleProduct, Bundle>>>,
        Resource<SubscriptionViewModel.CompositeViewModel>> {
    public static final Mapper INSTANCE = new Mapper();
    public static final Mapper SERVICE_EVENT = INSTANCE;

    @Override
    public Resource<SubscriptionViewModel.CompositeViewModel> apply(Resource<SubscriptionState> state,
                                                                     Resource<List<Pair<BundleProduct, Bundle>>> bundles) {
        Resource<Pair<Object, Object>> combined = FlowUtils.combine(state, bundles);
        Pair<Object, Object> data = combined.getData();
        return combined.withData(data == null ? null : new SubscriptionViewModel.CompositeViewModel(
                (SubscriptionState) data.getFirst(), (List<Pair<BundleProduct, Bundle>>) data.getSecond()));
    }
}
