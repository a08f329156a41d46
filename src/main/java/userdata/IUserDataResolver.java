package userdata;

import app.core.UserSocialProfile;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.Single;

/** Gives the signed-in user's profile on a service (name, logon, photo, registered country). */
public interface IUserDataResolver {
    /** force loads it again; silent keeps a failed load out of the cache. */
    Single<UserSocialProfile> getUserSocialProfile(Service service, boolean force, boolean silent);
}
