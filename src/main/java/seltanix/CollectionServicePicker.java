package seltanix;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/**
 * Chooses the collection an article is saved to (accounts.SelectionDialogClickListener's last kind
 * hands it the chosen one). Nothing in the tree opens it.
 */
public class CollectionServicePicker {
    public static final int NO_SELECTION = -1;
    public Collection selected;

    /** The chosen collection becomes the selection; onDone runs once it is applied. */
    public void applyCollection(Collection collection, Runnable onDone, boolean confirmed) {
        if (confirmed) {
            selected = collection;
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
