package startup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import data.services.ServiceWriter;
import io.reactivex.functions.Action;

/**
 * A start-up step of Main (kind 0, the only one): loads the signed-in user's profile of the service
 * again (name, e-mail, notification settings; AccountApi.getProfile puts it on the service) and
 * stores the service with it. Runs on the io thread; a failure ends the step with its error.
 */
public final class UserInfoLoader implements Action {
    public final Main main;
    public final Service service;
    public final int kind;

    public UserInfoLoader(Main main, Service service, int kind) {
        this.main = main;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        main.userProfileRepository.fetchProfile(service, true, true).blockingGet();
        ServiceWriter.saveService(service);
    }
}
