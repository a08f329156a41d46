/*
 * Spinner listener that writes the chosen Service from its adapter into the view model's
 * currentService live data.
 */
package app.publications.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.home2.PublicationViewModel;
import com.evsanor.pressreader.android.core.Service;

public final class ServiceSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ArrayAdapter<Service> adapter;
    public final PublicationViewModel viewModel;

    public ServiceSelectedListener(ArrayAdapter<Service> arrayAdapter, PublicationViewModel publicationViewModel) {
        this.adapter = arrayAdapter;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The position indexes the same adapter the spinner shows, and setValue runs on the main
        // thread where spinner callbacks arrive.
        this.viewModel.currentService.setValue(this.adapter.getItem(pos));
    }

    /**
     * Clearing the selection leaves currentService as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
