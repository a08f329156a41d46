/*
 * Folds a catalog search's results into the view model's shared order model, then passes the same
 * list on unchanged. Items are split by the order's cid: the first match becomes both the selected
 * and the parent title, and every other item counts as a supplement. A service or date already on
 * the order result is kept, and only missing ones are filled in.
 */
package app.order;

import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import ui.OrderModel;

/**
 * The catalog search for the order's cid (with supplements) fills the order: the title itself (the
 * first match), its parent, the supplements, the services that list it, and the latest date when
 * none is chosen.
 */
public final class OrderSearchMapper implements Function<List<Publication>, SingleSource<List<Publication>>> {
    public final IssueOrderViewModel viewModel;
    public final NewspaperFilter filter;

    public OrderSearchMapper(IssueOrderViewModel viewModel, NewspaperFilter filter) {
        this.viewModel = viewModel;
        this.filter = filter;
    }

    @Override
    public SingleSource<List<Publication>> apply(List<Publication> items) {
        OrderModel model = viewModel.orderModel;
        String cid = model.mResult.cid;
        Publication selected = null;
        List<Publication> supplements = new ArrayList<>();
        List<Service> services = new ArrayList<>();
        for (Publication item : items) {
            if (cid.equals(item.cid)) {
                // Later items with the same cid are not selected, but they still add their service
                // below.
                if (selected == null) {
                    selected = item;
                }
                Service service = app.di2.AppContainer.getInstance().getDataStorage().getServiceById(item.serviceId);
                // An unknown serviceId gives null and is skipped, and the contains check lists
                // each service once even when several matches point to it.
                if (service != null && !services.contains(service)) {
                    services.add(service);
                }
            } else {
                supplements.add(item);
            }
        }
        model.mSelectedNewspaper = selected;
        model.mParentNewspaper = selected;
        model.mSupplements = supplements;
        model.mRelatedServices = services;
        // The order of choice is the result's own service, then model.mService, then the first
        // related service, else null, as when nothing matched and mService is unset.
        if (model.mResult.service == null) {
            model.mResult.service = model.mService != null ? model.mService : services.isEmpty() ? null : services.get(0);
        }
        if (selected != null && model.mResult.selectedDate == null && selected.issueDate != null) {
            model.mResult.selectedDate = new IssueDateInfo(selected);
        }
        return Single.just(items);
    }
}
