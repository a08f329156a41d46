/*
 * Callback for a ProfileRequest that only stores the BookmarksFragment, Service and profile id
 * passed to its constructor.
 */
package app.ralraro;

import app.profile.ProfileRequest;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceProfileCallback implements ProfileRequest.Callback {
    public final BookmarksFragment owner;
    public final Service service;
    public final String profileId;

    public ServiceProfileCallback(BookmarksFragment owner, Service service, String profileId) {
        this.owner = owner;
        this.service = service;
        this.profileId = profileId;
    }
}
