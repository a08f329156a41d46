package billing;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;

import app.registration.RegistrationConfigMapper;
import app.xml.XmlNode;
import io.reactivex.Single;

/**
 * The registration form's fields (keyed by view id, with their regions' and countries' defaults)
 * that the trial flow may ask a new user to fill: the app's registration config.
 */
public final class RegionsProvider {

    /** The fields of the form; the service's user profile is not read, so each field keeps its configured default. */
    public Single<SparseArray<?>> loadRegions(Service service, boolean required, boolean withDefaults) {
        return Single.fromCallable(() -> (SparseArray<?>) new RegistrationConfigMapper().map(new XmlNode()));
    }
}
