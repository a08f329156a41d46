/*
 * Builds an email opt-in screen in code and keeps its two switches in step with the view model.
 * onAttach must run first, because it creates the factory that the lazy viewModel delegate reads
 * on first access. onCreateView assembles a card from an image, a title, text, a news switch, an
 * offers switch and a continue button, then keeps references to both switches by their ids.
 * onViewCreated collects the view model's requestFlow while the view is resumed. Each emitted pair
 * sets the matching switch to the pair's boolean and then shows a network error toast.
 */
package app.ui3

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui3.DigestViewModel as EmailConsentViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import device.DeviceUtils
import app.di2.AppContainer
import app.ui.CardBuilder
import app.ui4.BaseFragment2
import com.evsanor.kioskoymas.android.hc.R
import kotlinx.coroutines.flow.collectLatest

class EmailConsentFragment : BaseFragment2() {

    companion object

    /**
     * A single-method callback, so a lambda can be passed wherever a ContinueListener is expected.
     */
    fun interface ContinueListener {
        fun onContinue()
    }

    /** The screen that asked for the consent; it is told to continue once the user has answered. */
    @Suppress("DEPRECATION")
    fun getCallbackFragment(): androidx.fragment.app.Fragment? = targetFragment ?: parentFragment

    /**
     * This factory is assigned in onAttach. If viewModel is read before onAttach runs, the
     * lateinit access throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Both switches are null until onCreateView looks them up. The safe calls in onViewCreated
     * skip a switch that was not found.
     */
    private var newsSwitch: CompoundButton? = null
    private var offersSwitch: CompoundButton? = null

    val viewModel: EmailConsentViewModel by viewModels { viewModelProvider }

    /**
     * The same listener instances are attached when the switches are built and reattached after
     * each programmatic change, so user toggles always reach the same handlers.
     */
    private val promoListener = PromoCheckedListener(this)
    private val newsListener = NewsCheckedListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model gets the service manager and the analytics service from the shared
        // AppContainer instance.
        viewModelProvider = viewModelFactory { initializer { EmailConsentViewModel(AppContainer.getInstance().serviceManager, AppContainer.getInstance().analyticsService) } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        val root = CardBuilder(context)
        val resources = context.resources

        val newsDigest = resources.getString(R.string.news_digest)
        val newsDigestDescription = resources.getString(R.string.news_digest_description)

        val offersAndPromotions = resources.getString(R.string.offers_and_promotions)
        val offersAndPromotionsDescription =
            resources.getString(R.string.offers_and_promotions_description)

        val appName = resources.getString(R.string.app_name)
        // format substitutes the app name into the placeholders of the description. If the string
        // has no placeholder, the extra argument is ignored and the text is left unchanged.
        val promoInfo = offersAndPromotionsDescription.format(appName)


        // Sizes are given in dp and multiplied by the device density, then truncated to pixels.
        // For example, 20 at density 2.75 gives 55, and 12 at density 1.5 gives 18.
        root.addImage(R.drawable.email_optin, (20 * DeviceUtils.density).toInt())
        root.addTitle(R.string.stay_up_to_date, 0, (10 * DeviceUtils.density).toInt())
        // The same spacing is passed as the last two spacing values of the text block.
        val textSpacing = (35 * DeviceUtils.density).toInt()
        root.addText(
            R.string.get_latest_news_updates_and_new_issue_alerts,
            (30 * DeviceUtils.density).toInt(),
            0,
            0,
            textSpacing,
            textSpacing
        )
        // The id given here is what findViewById uses below to recover this switch. The same
        // applies to the offers switch.
        root.addSwitch(
            newsDigest,
            newsDigestDescription,
            (12 * DeviceUtils.density).toInt(),
            newsListener,
            R.id.email_consent_news_switch
        )

        root.addSwitch(
            offersAndPromotions,
            promoInfo,
            (30 * DeviceUtils.density).toInt(),
            promoListener,
            R.id.email_consent_offers_and_promo_switch
        )

        root.addButton(
            R.string.onboarding_continue,
            (2 * DeviceUtils.density).toInt(),
            ClickDispatcher(
                this,
                0
            ),
            R.id.btn_yes
        )

        val rootView = root.layout

        newsSwitch = rootView.findViewById(R.id.email_consent_news_switch)
        offersSwitch = rootView.findViewById(R.id.email_consent_offers_and_promo_switch)

        // The content is centred vertically, and the card fills its parent in both directions.
        rootView.gravity = Gravity.CENTER_VERTICAL
        rootView.background = ContextCompat.getDrawable(context, R.drawable.banner_bg)
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requestFlow = viewModel.requestFlow
        // Collection runs only while the view lifecycle is at least resumed and is suspended
        // otherwise. It ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            requestFlow.collectLatest {
                // Every emitted item must be a Pair whose second value is a Boolean. Any other
                // item fails the cast.
                when ((it as Pair<*, *>).first) {
                    EmailConsentViewModel.DigestOption.NEWS -> {
                        newsSwitch?.run {
                            // The listener is removed while isChecked is set in code, so the
                            // change does not fire the listener and send a new request. It is
                            // attached again right after.
                            setOnCheckedChangeListener(null)
                            isChecked = it.second as Boolean
                            setOnCheckedChangeListener(newsListener)
                        }
                    }
                    EmailConsentViewModel.DigestOption.PROMO -> {
                        offersSwitch?.run {
                            setOnCheckedChangeListener(null)
                            isChecked = it.second as Boolean
                            setOnCheckedChangeListener(promoListener)
                        }
                    }
                    else -> {
                    }
                }

                // The network error toast is shown for every item the flow emits, whichever branch
                // ran.
                Toast.makeText(
                    activity,
                    AppContainer.getInstance().appContext.getString(R.string.error_network_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
