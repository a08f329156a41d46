package profile;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/**
 * Tells the screen that opened the profile dialog (the bookmarks screen) which collection of the
 * profile was picked.
 */
public class CollectionSelectedCallback {
    public final Owner owner;
    public final Service service;
    public final String profileId;

    public CollectionSelectedCallback(Owner owner, Service service, String profileId) {
        this.owner = owner;
        this.service = service;
        this.profileId = profileId;
    }

    /** The screen that shows the picked collection of the profile. */
    public interface Owner {
        void updateCollection(Service service, String profileId, Collection collection);
    }
}
