/*
 * Runs the about screen. onAttach takes a ViewModel factory from the analytics module's service
 * component, and bindView uses that factory to build AboutViewModel, so attach must come first.
 * While the view is resumed, bindView collects the model's state flow to fill the link buttons,
 * the online-view button and the version text, and its event flow to open the debug preferences
 * screen or a URL. bindView also loads an optional drawable logo, wires the toolbar's back arrow
 * and positions the gradient behind the logo.
 */
package app.ui.about

import app.util.AnalyticsModule
import accounts.RouterClickListener
import accounts.ViewClickListener
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.evsanor.kioskoymas.android.hc.R
import app.ui.binding.FragmentAboutBinding
import app.di2.AppContainer
import app.di2.ServiceComponent
import kotlinx.coroutines.flow.collectLatest
import config.AppConfiguration
import app.ralraro.MultiClickListener
import timber.log.Timber
import app.ui4.BaseFragment

class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    companion object {}

    /**
     * Assigned only in onAttach and read once in bindView.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var aboutViewModel: AboutViewModel

    override val bindingInflater = FragmentAboutBinding::inflate

    override val attachToParent: Boolean get() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AnalyticsModule.serviceComponent
        if (component != null) {
            // viewModelProvider stays uninitialized when AnalyticsModule.serviceComponent is null, so the
            // ViewModelProvider call in bindView would then throw
            // UninitializedPropertyAccessException.
            viewModelProvider = (component as ServiceComponent).serviceProvider.get()
        }
    }

    override fun bindView(viewBinding: FragmentAboutBinding) {
        // The model is stored in this fragment's viewModelStore, so later calls with the same
        // store return the same instance.
        aboutViewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(AboutViewModel::class.java)

        with(aboutViewModel) {
            // launchWhenResumed pauses collection while the view lifecycle is below RESUMED, and
            // the scope ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // collectLatest cancels handling of an older state when a newer one arrives.
                // States other than Loaded are skipped and leave the views unchanged.
                stateFlow.collectLatest { state ->
                    if (state !is AboutState.Loaded) return@collectLatest
                    with(binding) {
                        // Each social button is hidden when its URL is null or empty.
                        llButtonFacebook.bindOptionalLink(state.content.links.facebookUrl)
                        llButtonTwitter.bindOptionalLink(state.content.links.twitterUrl)
                        llButtonInstagram.bindOptionalLink(state.content.links.instagramUrl)
                        llButtonYoutube.bindOptionalLink(state.content.links.youtubeUrl)
                        llButtonPrivacyPolicy.setOnClickListener(
                            AboutLinkListener(this@AboutFragment, state)
                        )
                        llButtonLegal.setOnClickListener(
                            MultiClickListener(this@AboutFragment, state, 2)
                        )

                        // The online button is shown only when the config targets the About
                        // screen. Otherwise it is hidden through the nullable binding field.
                        if (state.content.config.onlineLink.type == AppConfiguration.Screen.About) {
                            root.findViewById<TextView>(R.id.button_online_view_text)?.run {
                                text = state.content.config.onlineLink.text
                            }
                            root.findViewById<View>(R.id.button_online_view).bindOptionalLink(
                                state.content.config.onlineLink.url
                            )
                        } else {
                            llButtonOnlineView?.visibility = View.GONE
                        }

                        // The label and the version are joined by one space, for example
                        // "<pref_version> 1.2".
                        tvVersion.text = getString(R.string.pref_version) + " " + state.version
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                eventFlow.collectLatest { event ->
                    when (event) {
                        AboutEvent.OpenDebugSettings -> {
                            val preferenceManager = AppContainer.getInstance().preferenceManager
                            val router = routerFragment
                            val bundle = Bundle()
                            bundle.putBoolean("debug_enabled", true)
                            // The bundle passes debug_enabled = true to the preferences screen.
                            preferenceManager.openScreen(router, preferenceManager.screens.preferences(), bundle)
                        }
                        is AboutEvent.OpenUrl -> AppContainer.getInstance().pageController.openPage(activity, event.url)
                        else -> {}
                    }
                }
            }
        }

        val context = requireContext()
        // getIdentifier returns 0 when no about_logo drawable exists. Both that result and any
        // exception become -1, which leaves the layout's image in place.
        val logoId = try {
            context.resources.getIdentifier("about_logo", "drawable", context.packageName)
                .takeIf { it != 0 } ?: -1
        } catch (ex: Exception) {
            Timber.d(ex)
            -1
        }
        if (logoId != -1) {
            binding.root.findViewById<ImageView>(R.id.logo2)?.setImageResource(logoId)
        }

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // Centers the gradient background vertically on the logo
        val pos = IntArray(2).let {
            // getLocationInWindow writes x and y into the array, and index 1 holds the logo's top
            // edge.
            binding.ivLogo1.getLocationInWindow(it)
            it[1]
        }
        val width = binding.ivGradientBackground.width
        // Integer halves are used. For example, a top of 300, a logo height of 100 and a
        // background width of 200 give y = 350 and a background top of 250.
        val y = pos.toFloat() + binding.ivLogo1.height / 2

        binding.ivGradientBackground.y =  y - width / 2

        binding.tvVersion.setOnClickListener(
            RouterClickListener(this, 5)
        )
    }

    /**
     * The receiver is nullable, so a missing view does nothing. A null or empty URL hides the
     * view, and any other URL shows it and attaches a click listener.
     */
    fun View?.bindOptionalLink(url: String?) = this?.run {
        if (url.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setOnClickListener(
                ViewClickListener(
                    this@AboutFragment,
                    url,
                    5
                )
            )
        }
        // Both branches yield Unit, so the function's result type is Unit.
        Unit
    } ?: Unit
}
