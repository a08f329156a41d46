package profile;

import com.evsanor.pressreader.android.core.Service;

import app.ralraro.BookmarksFragment;

/** Tells the bookmarks screen which collection of the profile was picked in the profile dialog. */
public class CollectionSelectedCallback {
    public final BookmarksFragment owner;
    public final Service service;
    public final String profileId;

    public CollectionSelectedCallback(BookmarksFragment owner, Service service, String profileId) {
        this.owner = owner;
        this.service = service;
        this.profileId = profileId;
    }
}
