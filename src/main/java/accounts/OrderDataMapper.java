package accounts;

import app.core.ServiceProfile;
import app.library.IssueDateViewModel;
import io.reactivex.functions.Function;

/**
 * Kind 6: the order screen's profile reload (app.content.ServiceRequests.load) keeps the loaded
 * service profile on the shown order and passes it on.
 */
public final class OrderDataMapper implements Function<ServiceProfile, ServiceProfile> {
    public final Object target;
    public final int kind;

    public OrderDataMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public ServiceProfile apply(ServiceProfile profile) {
        IssueDateViewModel viewModel = (IssueDateViewModel) target;
        viewModel.getOrder().profile = profile;
        return profile;
    }
}
