package combiners;

import app.order.IssueOrderViewModel;
import com.evsanor.pressreader.android.registration.Subscription;
import io.reactivex.functions.BiFunction;
import java.util.List;

/** Joins the issue's purchased flag with the service's subscription plans: a plan on offer means the title can be subscribed to. */
public final class AccessCombiner implements BiFunction<Boolean, List<Subscription>, Boolean> {
    public final IssueOrderViewModel viewModel;

    public AccessCombiner(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Boolean apply(Boolean purchased, List<Subscription> plans) {
        viewModel.setCanSubscribe(!plans.isEmpty());
        return purchased;
    }
}
