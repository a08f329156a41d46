/*
 * Shows the onboarding-finished banner as a dialog fragment. The toolbar close icon and the got-it
 * button both trigger the activity's back press, and each does nothing while the fragment is
 * detached.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.evsanor.kioskoymas.android.hc.R

internal class OnboardingBannerFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.onboarding_finished_banner, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout has no view with this id.
        view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        view.findViewById<Button>(R.id.got_it_button)!!.apply {
            setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    companion object

}
