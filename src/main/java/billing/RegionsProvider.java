package billing;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;

import app.content.NdRequest;
import app.registration.RegistrationConfigMapper;
import io.reactivex.Single;

/**
 * The registration form's fields (keyed by view id, with their regions' and countries' defaults)
 * that the trial flow may ask a new user to fill: the app's registration config.
 */
public final class RegionsProvider {

    /** The fields of the form, with the defaults the account status (get-subscription-status, as UserDataResolver reads it) gives. */
    public Single<SparseArray<?>> loadRegions(Service service, boolean required, boolean withDefaults) {
        return Single.fromCallable(() -> {
            NdRequest request = new NdRequest("get-subscription-status", true);
            request.sendRequest(service, null);
            return (SparseArray<?>) new RegistrationConfigMapper().map(request.responseNode);
        });
    }
}
