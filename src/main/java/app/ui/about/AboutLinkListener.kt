package app.ui.about

import android.view.View

/** The privacy policy button: opens the policy link of the loaded state. */
class AboutLinkListener(private val fragment: AboutFragment, private val state: AboutState.Loaded) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.aboutViewModel.onEvent(AboutEvent.OpenUrl(state.content.links.privacyPolicyUrl))
    }
}
