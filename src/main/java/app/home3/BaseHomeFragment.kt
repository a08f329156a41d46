/*
 * Shared base for the home screens, holding the injected dependencies and a HubViewModel scoped to
 * this fragment. openPublicationsDialog opens the picker with request code 41001 and sets this
 * fragment as its target. The result then reaches onControllerResult, which closes the drawer,
 * refreshes the model and schedules a state reset three seconds later. setUpFeed configures the
 * feed from the no_feed argument and then calls onFeedReady. The alias properties at the end read
 * and write the same fields as the original members.
 */
package app.home3

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ads2.AdsRepository
import app.di2.AppContainer
import app.feed.model.HubViewModel
import app.feed.model.ResetStateRunnable
import app.ui.CardBuilder
import app.ui4.BaseFragment3
import app.ui4.ControllerResultListener
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import javax.inject.Inject
import ui.transitions.FragmentFactory
import advertising.AdvertisementFramework
import config.AppConfiguration
import device.DeviceUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver

abstract class BaseHomeFragment : BaseFragment3(), ControllerResultListener {

    companion object {
        const val INITIAL_STATE = 0
    }

    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @JvmField var loadingView: LoadingStatusView? = null
    var container: ViewGroup? = null

    /**
     * Created on first access; the factory lambda reads viewModelProvider, so injection must
     * happen first or the lateinit read throws.
     */
    val viewModel: HubViewModel by viewModels(ownerProducer = { this }, factoryProducer = { viewModelProvider })

    var isActive: Boolean = false

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var analyticsTracker: AdsRepository

    var titleTextSize: Float = 12f
    var bodyTextSize: Float = 20f

    val disposables = CompositeDisposable()

    abstract fun onFeedReady()

    /**
     * Only the picker's request code is handled, and false is returned in every case.
     */
    override fun onControllerResult(controller: BaseFragment3, resultCode: Int, data: Intent?): Boolean {
        when (controller.requestCode) {
            41001 -> {
                viewModel.drawerState = HubViewModel.DrawerState.Closed
                // The reset runs on the main thread after the delay; the observer is added to the
                // model's pendingDisposables, not to this fragment's disposables.
                val observer = CallbackCompletableObserver(ResetStateRunnable(viewModel))
                Completable.complete()
                    .delay(3L, java.util.concurrent.TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
                viewModel.pendingDisposables.add(observer)
                // The refresh starts at once, before the delayed reset.
                viewModel.refresh()
            }
        }
        return false
    }

    fun setUpFeed() {
        viewModel.setUpRssFeed(isNoFeed())
        // Called after setUpRssFeed, so the subclass sees the configured feed.
        onFeedReady()
    }

    fun openPublicationsDialog(openInEditMode: Boolean) {
        val args = Bundle()
        if (openInEditMode) {
            args.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
        }
        // Setting this fragment as the target routes the picker's result to onControllerResult.
        getPageController()
            .showPublicationPicker(getDialogRouter(), args, 41001)
            .setCustomTargetController(this)
    }

    fun setOnboardingVisible(visible: Boolean) {
        val parent = container ?: return
        parent.visibility = if (visible) View.VISIBLE else View.GONE
        // The card is built only into an empty container; hiding removes it, so the next show
        // builds it again.
        if (visible && parent.childCount == 0) {
            val cardBuilder = CardBuilder(parent.context)
            // Sizes are dp values scaled by density; for example, 30 at density 2.0 gives 60 px,
            // and the button's 315 gives 630.
            cardBuilder.addImage(R.drawable.home_choose_publications, (30 * DeviceUtils.density).toInt())
            cardBuilder.addText(R.string.oem_home_choose_publications_text, marginTop = (24 * DeviceUtils.density).toInt(),
                marginBottom = DeviceUtils.roundedDensity * 20)
            cardBuilder.addButton(R.string.onboarding_intro_choose, clickListener = View.OnClickListener {
                openPublicationsDialog(false)
            }, id = R.id.choose_publication, width = (315 * DeviceUtils.density).toInt())
            val card = cardBuilder.layout
            card.gravity = Gravity.CENTER
            card.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            parent.addView(card)
        } else if (!visible) {
            parent.removeAllViews()
        }
    }

    fun isNoFeed(): Boolean {
        // A missing argument counts as false, so the feed is set up.
        return getArgs().getBoolean("no_feed", false)
    }

    // The names the two home screens use for setUpFeed and for the members above.
    val isNoFeed: Boolean
        /**
         * The JVM name stops this getter from clashing with the isNoFeed() function.
         */
        @JvmName("noFeedValue") get() = isNoFeed()

    fun loadFeedState() = setUpFeed()

    fun initLayout() = setUpFeed()

    /**
     * Each alias delegates to the named property, so setting tabletMode, for instance, changes
     * isActive.
     */
    var viewModelFactory: ViewModelProvider.Factory by this::viewModelProvider
    var smallTitleFontSize: Float by this::titleTextSize
    var largeTitleFontSize: Float by this::bodyTextSize
    var tabletMode: Boolean by this::isActive
    var openOnboardingContainer: ViewGroup? by this::container
    var loadingStatusView: LoadingStatusView? by this::loadingView
    var adsRepository: AdsRepository by this::analyticsTracker
}
