/*
 * Observer on the current issue that decides whether a subscription row shows a service spinner.
 * OrderHelper.selectService fills a service list and an OrderState for the publication. The
 * spinner is hidden when the view model already finds a service or there is at most one choice.
 * Otherwise the observer builds an ArrayAdapter, attaches ServiceSelectedListener and preselects a
 * service.
 */
package app.publications.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import app.core.OrderHelper;
import app.home2.PublicationViewModel;
import services.ServiceLocator;
import catalog.Publication;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout;

import java.util.ArrayList;

public final class ServiceSpinnerObserver implements Observer {
    public final SubscriptionViewHolder holder;
    public final PublicationViewModel viewModel;

    public ServiceSpinnerObserver(SubscriptionViewHolder subscriptionViewHolder, PublicationViewModel publicationViewModel) {
        this.holder = subscriptionViewHolder;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        SubscriptionViewHolder holder = this.holder;
        PublicationViewModel viewModel = this.viewModel;
        // A null publication would throw when cid is read.
        Publication latest = (Publication) value;
        ArrayList list = new ArrayList();
        OrderHelper.OrderState state = new OrderHelper.OrderState();
        state.code = latest.cid;
        // list and state are passed in to be filled; both are read below.
        OrderHelper.selectService(latest, null, list, state);
        ServiceSelectionFrameLayout selectionRoot = (ServiceSelectionFrameLayout) holder.itemView.findViewById(R.id.service_selection_root);
        Spinner spinner = (Spinner) holder.itemView.findViewById(R.id.service_spinner);
        // Example: two services and no findService result shows the spinner; one service, or a
        // service already found, hides it.
        if (viewModel.findService() != null || list.size() <= 1) {
            spinner.setVisibility(View.GONE);
            // Zero padding leaves no gap under the hidden spinner.
            selectionRoot.setPadding(0, 0, 0, 0);
            return;
        }
        spinner.setVisibility(View.VISIBLE);
        // Bottom spacing is added only while the spinner is visible.
        selectionRoot.setPadding(0, 0, 0, holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing));
        ArrayAdapter adapter = new ArrayAdapter(holder.itemView.getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ServiceSelectedListener(adapter, viewModel));
        Service service = viewModel.currentService.getValue();
        // Preselection falls back from the view model's choice to the OrderState service, then to
        // the default service.
        if (service == null) {
            service = state.service;
            if (service == null) {
                service = ServiceLocator.getDefaultService();
            }
        }
        // Passing false skips the selection animation.
        spinner.setSelection(adapter.getPosition(service), false);
    }
}
