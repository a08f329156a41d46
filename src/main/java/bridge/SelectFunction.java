package bridge;

import events.ServicePair;
import io.reactivex.functions.Function;

/**
 * The article details' service change stream (ArticleDetailsView): each ServicePair event is handed
 * on as it is, so the view reads the new service from its first half.
 */
public final class SelectFunction implements Function<ServicePair, ServicePair> {
    public static final SelectFunction INSTANCE = new SelectFunction();

    @Override
    public ServicePair apply(ServicePair pair) {
        return pair;
    }
}
