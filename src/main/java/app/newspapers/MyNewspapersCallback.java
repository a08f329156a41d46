/*
 * Callback that loadNewspapers passes to the catalog cache together with the current-service
 * filter. When the resource carries a list, it replaces the view model's selected publications
 * with that list, recomputes contentState and rebuilds the newspaper list.
 */
package app.newspapers;

import app.core.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.Unit;

public final class MyNewspapersCallback extends Lambda implements Function1 {
    public final NewspapersViewModel viewModel;

    @Override
    public final Object invoke(Object o) {
        Resource resource = (Resource) o;
        Intrinsics.checkNotNullParameter(resource, "it");
        List list = (List) resource.getData();
        // A resource without data, for example one still loading, leaves the selection untouched
        // and triggers no reload.
        if (list != null) {
            // Sync the selection with the user's own publications, then rebuild the list.
            NewspapersViewModel viewModel = this.viewModel;
            viewModel.selectedNewspapers.clear();
            viewModel.selectedNewspapers.addAll(list);
            // Recomputes the state from the new selection right away; loadNewspapers recomputes it
            // again once the list is rebuilt.
            viewModel.updateViewState();
            viewModel.loadNewspapers();
        }
        return Unit.INSTANCE;
    }

    public MyNewspapersCallback(NewspapersViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
