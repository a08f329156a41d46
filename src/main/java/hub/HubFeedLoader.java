package hub;

import java.util.List;

import io.reactivex.Single;
import presenters.ItemsPresenter;

/**
 * A list of the hub whose items come from a load; each reload request runs the load again and the
 * list shows its result (ErrorStateConsumer kind 5, then ResponseHandler kind 6).
 */
public abstract class HubFeedLoader extends ItemsPresenter {
    /** The items as the server has them now. */
    public abstract Single<List<Object>> load();
}
