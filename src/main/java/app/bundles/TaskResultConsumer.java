package app.bundles;

import java.util.Collection;

import app.download4.LibraryItemViewModel;
import io.reactivex.functions.Consumer;

/**
 * Kind 2: a library cell follows the library's set of selected issues. The cell's item
 * (payload) counts as ticked while the set holds it, and the cell's selection state is published
 * again.
 */
public final class TaskResultConsumer implements Consumer<Object> {
    public final Object target;
    public final Object payload;
    public final int kind;

    public TaskResultConsumer(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        LibraryItemViewModel viewModel = (LibraryItemViewModel) target;
        viewModel.inEditMode = value instanceof Collection && ((Collection<?>) value).contains(payload);
        viewModel.isInEditModeSubject.onNext(viewModel.isSelected());
    }
}
