/*
 * Maps the id of a newly queued collection action to a local Collection object. The result carries
 * that id as offlineId, together with the chosen name and visibility, so that later edits and
 * deletes can find it in the queue.
 */
package app.offline;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

public final class CollectionFactory implements io.reactivex.functions.Function {
    public final String name;
    public final boolean isPublic;

    public CollectionFactory(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final Object apply(Object o) {
        Long id = (Long) o;
        Collection collection = new Collection();
        collection.offlineId = id;
        collection.name = name;
        collection.isPublic = isPublic;
        collection.status = 2;
        return collection;
    }
}
