package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui4.BaseFragment3
import com.evsanor.kioskoymas.android.hc.R
import config.AppConfiguration

/**
 * The start screen that Main puts under its dialog router when the build has no splash layout: the
 * app's name with a progress bar while the start-up checks run, and sign-in and sign-up buttons when
 * they end at the authorization step. Its listener takes the answer of the consent dialog shown over it.
 */
class CampaignGiftHolder : StartupFragment() {

    /** What the hosting activity does for this screen. */
    interface Callback {
        fun onFinishRequested()
        fun deliverActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onGdprAccepted()
        fun onSignInRequired()
        /** The start screen's sign-up: the sign-up screen, then the account's trial status. */
        fun onSignUpRequired()
        fun onFragmentResult(fragment: BaseFragment3, resultCode: Int, data: Intent?): Boolean
    }

    /** The consent dialog's buttons: accepted (onClick) or dismissed. */
    interface Listener {
        fun onClick()
        fun onDismissed()
    }

    var callback: Callback? = null

    @JvmField
    var listener: Listener? = object : Listener {
        override fun onClick() {
            callback?.onGdprAccepted()
        }

        override fun onDismissed() {
            callback?.onFinishRequested()
        }
    }

    private var progress: View? = null
    private var signIn: View? = null
    private var signUp: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_startup, container, false)
        view.findViewById<TextView>(R.id.startup_title).text = AppConfiguration.appName
        progress = view.findViewById(R.id.startup_progress)
        signIn = view.findViewById<View>(R.id.startup_sign_in).apply {
            setOnClickListener { callback?.onSignInRequired() }
        }
        signUp = view.findViewById<View>(R.id.startup_sign_up).apply {
            setOnClickListener { callback?.onSignUpRequired() }
        }
        return view
    }

    /** A screen opened over this one for a result (the onboarding's) hands it to the activity. */
    override fun onFragmentResult(fragment: BaseFragment3, resultCode: Int, data: Intent?): Boolean =
        callback?.onFragmentResult(fragment, resultCode, data) ?: false

    override fun showLoading() {
        progress?.visibility = View.VISIBLE
        signIn?.visibility = View.GONE
        signUp?.visibility = View.GONE
    }

    override fun showAuthorization() {
        progress?.visibility = View.GONE
        signIn?.visibility = View.VISIBLE
        signUp?.visibility = View.VISIBLE
    }

    companion object
}
