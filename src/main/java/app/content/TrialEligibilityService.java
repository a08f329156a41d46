package app.content;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

/** Tells whether a service's user may still start a free trial (TrialEligibilityLoader asks the server). */
public interface TrialEligibilityService {
    Single<TrialEligibilityResponse> checkEligibility(Service service);
}
