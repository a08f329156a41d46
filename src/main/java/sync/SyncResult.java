package sync;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/** The outcome of a collection sync: its status (4 = done) and the collection it settled on. */
public class SyncResult {
    public static final int STATUS_DONE = 4;

    public final int status;
    public final Collection collection;

    public SyncResult(int status, Collection collection) {
        this.status = status;
        this.collection = collection;
    }
}
