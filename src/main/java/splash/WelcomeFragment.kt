package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.callbacks.CampaignGiftHolder
import app.ui4.BaseFragment3
import com.evsanor.kioskoymas.android.hc.R
import config.AppConfiguration

/**
 * The welcome screen a build shows first when its configuration enables it (welcome.enabled): the
 * app's name and a Continue button, which goes on to sign-in.
 */
class WelcomeFragment : BaseFragment3() {
    var callback: CampaignGiftHolder.Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)
        view.findViewById<TextView>(R.id.welcome_title).text = AppConfiguration.appName
        view.findViewById<View>(R.id.welcome_continue).setOnClickListener { callback?.onSignInRequired() }
        return view
    }
}
