/*
 * Authorization presenter whose device activation registers with the service, using the
 * registration mode that the app configuration holds at the time of each call.
 */
package app.tracking2;

import android.app.Activity;

import app.auth.register.AuthorizationPresenter;
import app.di2.AppContainer;

public final class ActivityTracker extends AuthorizationPresenter {
    @Override
    public final void activateDevice(String countryCode, String nickName, String deviceId) {
        this.registerWithService(countryCode, nickName, deviceId, AppContainer.getInstance().getAppConfiguration().registration.registrationMode);
    }

    public ActivityTracker(Activity activity) {
        super(activity, false);
    }
}
