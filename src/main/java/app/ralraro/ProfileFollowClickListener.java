/*
 * Click handler that captures a service, a profile id and a collection when it is created. On each
 * click it passes all three to the owning BookmarksFragment's updateCollection, so every click
 * repeats the update with the same captured values.
 */
package app.ralraro;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

public final class ProfileFollowClickListener implements View.OnClickListener {
    public final BookmarksFragment owner;
    public final Service service;
    public final String profileId;
    public final Collection collection;

    @Override
    public final void onClick(View view) {
        owner.updateCollection(service, profileId, collection);
    }

    public ProfileFollowClickListener(BookmarksFragment owner, Service service, String profileId, Collection collection) {
        this.owner = owner;
        this.service = service;
        this.profileId = profileId;
        this.collection = collection;
    }
}
