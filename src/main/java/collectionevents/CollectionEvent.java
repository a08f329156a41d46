package collectionevents;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/**
 * A step of editing a collection, posted on the app's event bus: action 0 = apply (a collection was
 * chosen), 1 = show the form, 3 = show the form filled from collection, 5 = done (close the editor).
 */
public final class CollectionEvent {
    public final int action;
    public final Collection collection;

    public CollectionEvent(int action, Collection collection) {
        this.action = action;
        this.collection = collection;
    }
}
