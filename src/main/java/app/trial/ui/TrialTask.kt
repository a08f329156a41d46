package app.trial.ui

import android.os.Bundle
import app.search.PublicationsHubFragment
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import io.reactivex.functions.Consumer

/**
 * Kind 2 (the publications hub): with the trial eligibility of the current service, an eligible
 * user is offered the trial the hub was opened for (trialPath).
 */
class TrialTask(private val trialPath: String, private val target: Any, private val kind: Int) : Consumer<TrialEligibilityResponse> {
    override fun accept(response: TrialEligibilityResponse) {
        if (kind == 2 && response.eligible) {
            val fragment = target as PublicationsHubFragment
            fragment.navigator.showTrialDialog(fragment.dialogRouter, Bundle().apply {
                putString("trial_path", trialPath)
            })
        }
    }
}
