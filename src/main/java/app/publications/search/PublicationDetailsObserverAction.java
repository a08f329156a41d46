/*
 * Kotlin no-argument action that detaches every observer the given lifecycle owner registered on
 * the view model's issue loading state.
 */
package app.publications.search;

import androidx.lifecycle.LifecycleOwner;

import app.home2.PublicationViewModel;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PublicationDetailsObserverAction extends Lambda<Unit> implements Function0<Unit> {
    private final PublicationDetailsView view;
    private final LifecycleOwner lifecycleOwner;
    private final PublicationViewModel viewModel;

    public PublicationDetailsObserverAction(
            PublicationDetailsView view,
            LifecycleOwner lifecycleOwner,
            PublicationViewModel viewModel
    ) {
        super(0);
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        // removeObservers drops only the observers tied to this owner; observers registered with
        // other owners or with observeForever stay attached.
        viewModel.issuesLoadingState.removeObservers(lifecycleOwner);
        return Unit.INSTANCE;
    }
}
