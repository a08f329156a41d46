/*
 * Loads trial eligibility for a service from subscriptions/trial/eligibility. Any failure is
 * turned into a default TrialEligibilityResponse so callers never see an error.
 */
package app.content;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.core.ServiceManager;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class TrialEligibilityLoader implements TrialEligibilityService {
    /**
     * Supplies the current service to load each time load is called.
     */
    public final ServiceManager serviceManager;

    public TrialEligibilityLoader(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
    }

    public final Single<TrialEligibilityResponse> loadFor(Service service) {
        // Maps the response with TrialEligibilityMapper for this service. Any error, including a
        // mapping failure, becomes a new empty TrialEligibilityResponse.
        return new ApiRequest(service, "subscriptions/trial/eligibility").get().map(new TrialEligibilityMapper(service, 0)).onErrorReturnItem(new TrialEligibilityResponse());
    }

    public final Single<TrialEligibilityResponse> load() {
        // The current service is read each time load is called.
        return loadFor(this.serviceManager.getCurrentService());
    }

    /**
     * Interface entry point that does the same request as loadFor for the given service.
     */
    @Override
    public final Single<TrialEligibilityResponse> checkEligibility(Service service) {
        return loadFor(service);
    }

    /** The current service's eligibility (the name the trial flow uses for load). */
    public final Single<TrialEligibilityResponse> loadTrialEligibility() {
        return load();
    }
}
