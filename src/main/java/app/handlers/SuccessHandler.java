package app.handlers;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import dialogs.EditCollectionDialog;
import io.reactivex.functions.Consumer;

/**
 * Kind 11 (the only one): the collection dialog's save came back. A collection answer (made
 * offline) is kept as the dialog's collection; the dialog closes.
 */
public final class SuccessHandler implements Consumer<Object> {
    public final EditCollectionDialog dialog;
    public final int kind;

    public SuccessHandler(EditCollectionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        dialog.applyResult(value instanceof Collection ? (Collection) value : dialog.collection, null, false);
    }
}
