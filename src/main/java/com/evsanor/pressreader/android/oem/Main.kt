/*
 * Hosts the app's screens in two router fragments: a dialog router for the start-up screens,
 * stacked over a main router that sits behind the navigation bar. onCreate injects dependencies,
 * forces the dark theme, puts a start screen into the dialog router, subscribes to bus events and
 * starts resource downloads and the authorization prompt. It then observes SplashViewModel's
 * LiveData to move between the splash, the internet-error dialog and the first real screen.
 * Callbacks from start-up fragments and activity results are fed back into the view model through
 * finishSplash, navigateTo or navigationEvents. The router fields are set in onCreate and must
 * exist before the back, configuration and result handlers run.
 */
package com.evsanor.pressreader.android.oem

import config.AccountInfo
import app.tracking.AnalyticsService
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.content.ArticleMapper
import app.auth.register.AuthorizationPresenter
import app.callbacks3.BaseActivity
import bus.RxBus
import app.ui3.MultiCallback
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter
import com.evsanor.pressreader.android.core.net.ApiRequest as Request
import com.evsanor.pressreader.android.newspaperview.ThrowableOrServiceConsumer
import config.AppConfiguration
import config.AppContext
import config.LanguageManager
import app.di2.AppContainer
import app.deeplink.DeepLinkHandler
import destination.FollowClickListener
import app.ui2.DialogButtonListener
import downloads.ResourceDownloadTask
import resources.ResourceUrlDownloader
import events.ResultMapper
import events.ServiceIdentity
import events.ServiceRefreshEvent
import handlers.ServiceChangeConsumer
import app.di3.Component.ComponentHolder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.openflow.CompositeCallback
import app.openflow.DialogClickListener
import mappers.ServiceIdentityMapper
import ui.transitions.FragmentFactory
import ui.transitions.NavBar as Navbar
import ui.transitions.RouterHost
import app.onboarding3.OnboardingIntroFragment
import reader.ArticleErrorLogger
import reader.ArticleResultConsumer
import app.core.AppUpdateManager
import app.core.ServiceManager
import app.session.SessionManager
import app.ui.callbacks.CampaignGiftHolder
import app.ui.callbacks.FreeTrialExpiredFragment
import app.ui.callbacks.SplashFragment
import splash.WelcomeFragment
import app.main.observers.ExitDialogListener
import app.main.observers.LoginStatusHandler
import app.main.observers.MainObserver
import app.main.observers.SearchObserver
import app.main.observers.SplashScreenState as SplashEvent
import startup.SplashFragmentTransition
import app.main.observers.SplashStep
import app.main.observers.SplashViewModel
import app.main.observers.SubscriptionResultHandler
import timber.log.Timber
import tracking.OnboardingTracker
import app.ui4.BaseFragment3 as BaseFragment
import update.AppUpdateListener
import app.callbacks.MainCallback

class Main : BaseActivity(),
    RouterHost,
    CampaignGiftHolder.Callback,
    OnboardingIntroFragment.OnboardingListener,
    FreeTrialExpiredFragment.FreeTrialListener {

    /**
     * Request codes that handleActivityResult switches on; onNewIntent also reuses
     * REQUEST_AUTHORIZATION when a token callback arrives.
     */
    val REQUEST_DESTINATION_SCREEN = 4001
    val REQUEST_DIALOG = 4002
    val REQUEST_AUTHORIZATION = 4003
    val REQUEST_UPDATE = 4004
    val REQUEST_ONBOARDING = 4005

    /**
     * Resolved from the app container on first access, which happens in onCreate when the router
     * is bound to the bar.
     */
    val navbar: Navbar by lazy { AppContainer.getInstance().dataComponent }
    /**
     * Collects the Rx subscriptions made in onCreate and handleDeepLink so that onDestroy can
     * dispose them together.
     */
    @JvmField val disposables = CompositeDisposable()

    /**
     * Filled by the inject call at the top of onCreate, before super.onCreate, so they can be used
     * by applyTheme and everything after it.
     */
    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var userSettings: AppContext
    @Inject lateinit var appConfiguration: AppConfiguration
    @Inject lateinit var resourceUrlDownloader: ResourceUrlDownloader
    @Inject lateinit var deepLinking: DeepLinkHandler
    @Inject lateinit var analyticsTracker: AnalyticsService
    @Inject lateinit var serviceManager: ServiceManager
    @Inject lateinit var languageManager: LanguageManager
    @Inject lateinit var connectivityChecker: AccountInfo
    @Inject lateinit var myLibraryCatalog: app.download.MyLibraryCatalog
    @Inject lateinit var userProfileRepository: profile.UserProfileRepository

    /**
     * Main content router; it is assigned from fragment_container_view in onCreate.
     */
    lateinit var routerFragment: RouterFragment
    /**
     * Overlay router for the start-up screens; it is assigned from dialog_fragment_container in
     * onCreate.
     */
    lateinit var dialogRouterFragment: RouterFragment

    /**
     * Built once by showAuthorizationDialog and reused on later calls.
     */
    @JvmField
    var authorizationDialog: AuthorizationPresenter? = null

    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * Set while the sign-in dialog is on screen and cleared by its dismiss listener; onResume uses
     * it to reopen the dialog.
     */
    var signInDialog: AlertDialog? = null
    /**
     * Created in onCreate and null before that, hence the null checks in the result, resume and
     * destroy handlers.
     */
    private var appUpdateManager: AppUpdateManager? = null

    lateinit var viewModel: SplashViewModel
    private lateinit var navigationBar: ViewGroup
    lateinit var navigationBarContainer: ViewGroup
    lateinit var navigationController: FragmentFactory
    private lateinit var oemParams: AppConfiguration.OemParams

    /**
     * The isInitialized guard makes callers that arrive before onCreate has assigned the router
     * get null instead of an exception.
     */
    override fun getPrimaryFragment(): RouterFragment? {
        return if (::dialogRouterFragment.isInitialized) dialogRouterFragment else null
    }

    override fun getSecondaryFragment(): RouterFragment? {
        return if (::routerFragment.isInitialized) routerFragment else null
    }

    /**
     * Order matters: injection, then the theme, then super.onCreate, then the views; routers must
     * be set before the bar binding and the observers use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentHolder.component?.inject(this)
        // The dark mode is written on every creation, before applyTheme and super.onCreate, so the
        // window is built with it.
        userSettings.theme = AppContext.ThemeMode.DARK.ordinal

        applyTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oem_main)
        navigationController = AppContainer.getInstance().createScreenLauncher()
        oemParams = appConfiguration.oemParams
        navigationBar = findViewById(R.id.navigation_bar)
        navigationBarContainer = findViewById(R.id.navigation_bar_container)
        dialogRouterFragment =
            (findViewById<View>(R.id.dialog_fragment_container) as FragmentContainerView).getFragment()

        routerFragment =
            (findViewById<View>(R.id.fragment_container_view) as FragmentContainerView).getFragment()

        // The start stack is rebuilt only while the dialog router has not saved its state, since
        // fragment transactions after that point are not allowed.
        if (dialogRouterFragment.isStateSaved.not()) {
            // The layout is looked up by name at runtime, and getIdentifier yields 0 when this
            // build has no such layout.
            val splashLayoutResourceId =
                resources.getIdentifier("fragment_splash_arkansas", "layout", packageName)
            val bundle = Bundle()
            bundle.putInt("layoutId", splashLayoutResourceId)
            // Welcome enabled gives WelcomeFragment; otherwise a found layout id gives
            // SplashFragment with that id; otherwise it falls back to CampaignGiftHolder. For
            // example, with welcome off and the lookup returning 0, CampaignGiftHolder is shown.
            val initialFragment: BaseFragment = when {
                appConfiguration.welcome.enabled -> WelcomeFragment().apply {
                    callback = this@Main
                }
                splashLayoutResourceId != 0 -> SplashFragment().apply { arguments = bundle }
                else -> CampaignGiftHolder().apply { callback = this@Main }
            }

            // Clears whatever the router held so the chosen screen is the only one on its stack.
            dialogRouterFragment.removeAll()
            dialogRouterFragment.show(initialFragment, null, SplashFragmentTransition)
        }

        navbar.bindRouterNavbar(routerFragment, this, navigationBar)

        // Only the newest ServiceIdentity is kept under backpressure; mapping runs on the io
        // scheduler and the result reaches the consumer on the main thread.
        disposables.add(
            RxBus.listen(ServiceIdentity::class.java)
                .onBackpressureLatest()
                .observeOn(Schedulers.io())
                .map(ServiceIdentityMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThrowableOrServiceConsumer(this), ThrowableOrServiceConsumer.errorHandler),
        )
        // Same pipeline for refresh events, but the subscription passes no separate error
        // consumer.
        disposables.add(
            RxBus.listen(ServiceRefreshEvent::class.java)
                .onBackpressureLatest()
                .observeOn(Schedulers.io())
                .map(ResultMapper.SERVICE_UPDATER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceChangeConsumer(this)),
        )
        // Runs the resource download task off the main thread, and onErrorComplete turns any
        // failure into plain completion.
        disposables.add(
            Completable.fromAction(ResourceDownloadTask(resourceUrlDownloader, true))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe(),
        )
        appUpdateManager = AppUpdateManager(this)
        resourceUrlDownloader.download()
        // Runs on every creation; the presenter itself is built only the first time.
        showAuthorizationDialog()

        // Fragments the framework restores into the dialog router do not carry their callbacks
        // over, so each known type gets this activity set again as its callback or listener.
        for (fragment in dialogRouterFragment.fragments) {
            if (fragment is CampaignGiftHolder) {
                fragment.callback = this
                continue
            }
            if (fragment is OnboardingIntroFragment) {
                fragment.listener = this
                continue
            }
            if (fragment is FreeTrialExpiredFragment) {
                fragment.listener = this
            }
        }
        // Taken from the activity's ViewModelStore, so the same SplashViewModel and its state
        // outlive a configuration change.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(SplashViewModel::class.java)

        // An error step opens the internet dialog; every other step, null included, is passed to
        // MainObserver.
        viewModel.screenState.observe(
            this,
            Observer { state: SplashStep? ->
                when (state) {
                    SplashStep.ErrorState -> showInternetRequiredDialog()
                    else -> MainObserver(this, 0).onChanged(state)
                }
            },
        )
        // ToggleState pushes a SplashFragment, InitialState builds the first screen and then
        // handles the launching intent, and ErrorState ends the activity.
        viewModel.navigationEvents.observe(this, Observer { event: SplashEvent? ->
            when (event) {
                is SplashEvent.ToggleState -> {
                    dialogRouterFragment.show(
                        SplashFragment()
                            .apply {
                                // This build has no splash layout: the start screen's plain one.
                                arguments = Bundle().apply { putInt("layoutId", R.layout.fragment_startup) }
                                // The event's flag decides whether this splash intercepts
                                // navigation.
                                interceptNavigation = event.enabled
                            },
                        null,
                        SplashFragmentTransition,
                    )
                }
                is SplashEvent.InitialState -> {
                    // The first screen is built before the forced fragment and the deep link are
                    // handled, so those open on top of it.
                    ensureInitialNavigation()
                    handleForceOpenFragment(intent)
                    handleDeepLink(intent)
                }
                is SplashEvent.ErrorState -> finish()
                else -> {}
            }
        })
        // A second observer on the same LiveData, so SearchObserver also receives each navigation
        // event.
        viewModel.navigationEvents.observe(this, SearchObserver(this, 0))
        // Commits the queued start-screen transaction right away instead of waiting for the next
        // frame.
        dialogRouterFragment.executePendingTransactions()
    }

    override fun onFinishRequested() {
        finish()
    }

    /**
     * Routes results through onActivityResult so that fragment forwarding and handleActivityResult
     * share one path.
     */
    override fun deliverActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If the top dialog entry is CampaignGiftHolder, the default back runs. Otherwise the dialog
     * router gets the first try, and then the main router pops only when it holds more than one
     * entry; with a single entry the default back handling runs.
     */
    override fun onBackPressed() {
        if (isTopDialogShown) {
            super.onBackPressed()
        } else {
            var handled = false
            if (hasDialogFragments) {
                handled = dialogRouterFragment.handleBack()
            }
            if (!handled) {
                if (routerFragment.childFragmentManager.getBackStackEntryCount() > 1) {
                    routerFragment.handleBack()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposing first stops bus events from reaching the activity while it is being torn down.
        disposables.dispose()
        if (appUpdateManager != null) {
            appUpdateManager!!.updateManager.unregisterListener(appUpdateManager!!)
        }
        super.onDestroy()
    }

    /**
     * Both routers pass the new configuration on to their BaseFragment children.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatchConfigurationChanged(routerFragment, newConfig)
        dispatchConfigurationChanged(dialogRouterFragment, newConfig)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A failed or cancelled update flow is only logged, and the result still goes on to the
        // handlers below.
        if (null != appUpdateManager && requestCode == appUpdateManager!!.updateFlowRequestCode && resultCode != RESULT_OK) {
            Timber.e("Application update flow failed with result code: $resultCode")
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the top dialog fragment if there is one, otherwise to the top of the
        // main stack, otherwise to nobody, and then on to handleActivityResult.
        val resultFragment: Fragment? = when {
            hasDialogFragments  -> dialogRouterFragment.topFragment
            routerFragment.backStackSize > 0 -> routerFragment.topBaseFragment
            else -> null
        }
        resultFragment?.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A data URI carrying a token query parameter is treated as a successful authorization
        // result.
        if (intent?.data?.queryParameterNames?.contains("token") == true) {
            deliverActivityResult(REQUEST_AUTHORIZATION, RESULT_OK, intent)
        }

        handleForceOpenFragment(intent)
        handleDeepLink(intent)
    }

    /**
     * The forceOpenFragment extra names the fragment to open; a missing intent, missing extras or
     * an empty name does nothing.
     */
    fun handleForceOpenFragment(intent: Intent?) {
        if (intent == null) return
        val extras = intent.extras ?: return
        val fragmentClass = extras.getString("forceOpenFragment", "")
        if (fragmentClass.isNullOrEmpty()) return
        navigationController.handleFragmentRequest(
            routerFragment, dialogRouterFragment,
            fragmentClass,
            intent,
        )
    }

    /**
     * A sign-in dialog still open on resume is dismissed and built again. Each resume also asks
     * the update manager for update info.
     */
    override fun onResume() {
        super.onResume()
        if (null != signInDialog) {
            signInDialog!!.dismiss()
            signInDialog = null
            showSignInDialog()
        }
        appUpdateManager?.let {
            it.updateManager.appUpdateInfo.addOnSuccessListener(AppUpdateListener(it))
        }
    }

    /**
     * True when the dialog router holds at least one entry.
     */
    private val hasDialogFragments: Boolean
        get() = dialogRouterFragment.backStackSize >= 1

    /**
     * True only when the CampaignGiftHolder is the last entry. With a stack size of 3 and the
     * holder at index 2 it is true; with the holder at index 0 it is false.
     */
    val isTopDialogShown: Boolean
        get() = dialogRouterFragment.backStackSize > 0 && findSplashFragmentIndex() == dialogRouterFragment.backStackSize - 1

    /**
     * Returns the first index of a CampaignGiftHolder among the dialog router's fragments, or -1
     * if there is none.
     */
    fun findSplashFragmentIndex(): Int {
        dialogRouterFragment.fragments.forEachIndexed { index, fragment ->
            if (fragment is CampaignGiftHolder) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns the CampaignGiftHolder found above as a BaseFragment, or null.
     */
    val initialDialogFragment: BaseFragment? get() {
        val index = findSplashFragmentIndex()
        return if (index != -1) dialogRouterFragment.fragments
            .get(index) as? BaseFragment
        else
            null
    }

    /**
     * The presenter subclass ends the activity when it is disposed, so closing the authorization
     * flow also closes Main.
     */
    fun showAuthorizationDialog() {
        if (authorizationDialog == null) {
            authorizationDialog = object : AuthorizationPresenter(this, true) {
                override fun dispose() {
                    finish()
                    super.dispose()
                }
            }
            authorizationDialog!!.dialogHost = CompositeCallback(this)
            authorizationDialog!!.mCallback = MultiCallback(this)
            authorizationDialog!!.retryListener = MainCallback(this)
            authorizationDialog!!.message = resources.getString(R.string.dlg_authorization_required)
        }
        authorizationDialog?.authorize()
    }

    /**
     * At most one sign-in dialog exists at a time. Its positive button starts authorization, and
     * the dismiss listener clears the field only if that dialog is still the current one.
     */
    fun showSignInDialog() {
        if (null != signInDialog) return
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.migration_sign_in, appConfiguration.appName))
        builder.setPositiveButton(R.string.sing_in,
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> showAuthorizationDialog() })
        builder.setNegativeButton(R.string.btn_cancel, DialogButtonListener(this, 2))
        builder.setOnDismissListener { dialog: DialogInterface? -> if (signInDialog === dialog) signInDialog = null }
        signInDialog = builder.show()
    }

    /**
     * Each call builds a new dialog and replaces alertDialog. Retry and cancel go to the listener
     * objects created with this activity.
     */
    fun showInternetRequiredDialog() {
        val builder = AlertDialog.Builder(
            this,
            R.style.Theme_Pressreader_Light_Dialog_Alert,
        )
        builder.setTitle(R.string.error_dialog_title)
        builder.setMessage("You need internet for the first launch")
        builder.setPositiveButton(R.string.btn_retry, DialogClickListener(this, 1))
        builder.setNegativeButton(
            R.string.btn_cancel,
            ExitDialogListener(this, 0),
        )
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Sends one GetItems request to the default service with fixed options plus the OEM
     * socialProfileId. The reply is parsed on the computation scheduler and given to
     * ArticleResultConsumer on the main thread; errors are logged and then turned into completion.
     */
    fun loadArticleItems(articles: String?): Completable {
        val defaultService: Service = serviceManager.defaultService
        val params = HashMap<String, String>()
        params["socialProfileId"] = oemParams.socialProfileId
        val request = Request(defaultService, "articles/GetItems")
        request.put("articles", articles)
        request.put("pages", "")
        request.put("options", "1")
        request.put("comment", "LatestByAll")
        request.put("viewType", "bookmarks")
        // Copies the extra parameters, which here hold only socialProfileId, into the request.
        for (key in params.keys) {
            request.put(key, params[key])
        }
        return request.send()
            .observeOn(Schedulers.computation())
            .map(ArticleMapper.PARSE_ARTICLE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(ArticleResultConsumer(this))
            .doOnError(ArticleErrorLogger)
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * An article_id query starts loading those articles and clears the activity's intent so later
     * reads of it don't get the link again. The URI still goes to the deep-link resolver in both
     * cases.
     */
    fun handleDeepLink(intent: Intent?) {
        val data = intent?.data ?: return
        val articles = data.getQueryParameter("article_id")
        if (articles != null) {
            disposables.add(loadArticleItems(articles).subscribe())
            setIntent(null)
        }
        val disposable = deepLinking.resolveDeepLink(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackAdapter(this, 3))
        disposables.add(disposable)
    }

    /**
     * Skip and close of the start screens only send the matching step to the view model.
     */
    override fun onSkip() {
        viewModel.finishSplash()
    }

    override fun onAction() {
        viewModel.navigateTo("DESTINATION_SCREEN_HOME")
    }

    override fun onClose() {
        // Posting ErrorState makes the navigation observer in onCreate finish the activity.
        viewModel.navigationEvents.value = SplashEvent.ErrorState()
    }

    /**
     * Stores the consent flag, then a logged-in user goes straight to InitialState, while anyone
     * else has their authorization checked first.
     */
    override fun onGdprAccepted() {
        viewModel.run {
            userSettings.preferences.edit().putBoolean("GdprAccepted", true).apply()
            if (isUserLoggedIn()) {
                navigationEvents.value = SplashEvent.InitialState()
            } else {
                checkAuthorization(LoginStatusHandler(this))
            }
        }
    }

    /**
     * Login required with no login splash gives ToggleState(false). Otherwise a first launch with
     * need_show_onboarding set goes to the home destination, and any other case ends the splash.
     */
    override fun onContinue() {
        viewModel.run {
            if (appConfig.oemParams.loginRequired && !shouldShowLoginSplash()) {
                navigationEvents.value = SplashEvent.ToggleState(!appConfig.oemParams.loginRequired)
            } else if (userSettings.isFirstLaunch() && userSettings.preferences.getBoolean("need_show_onboarding", false)) {
                navigateTo("DESTINATION_SCREEN_HOME")
            } else {
                finishSplash()
            }
        }
    }

    /**
     * Goes the same way as GDPR acceptance for a logged-in user: build the first screen and handle
     * the intent.
     */
    override fun onSignInRequired() {
        viewModel.navigationEvents.value = SplashEvent.InitialState()
    }

    override fun onSignUpRequired() {
        // As a sign-up destination does (handleDestinationResult): the sign-up screen, whose answer
        // loads the account's subscription status (the free-trial screen, or straight on). As Sign in
        // (InitialState) does, the first screen is built under it, where Back on it leads.
        ensureInitialNavigation()
        viewModel.navigationEvents.value = SplashEvent.ToggleState(!appConfiguration.oemParams.loginRequired)
    }

    /**
     * Returns true when the result was handled here and false to let the caller treat it.
     */
    override fun onFragmentResult(fragment: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        return when (fragment) {
            is OnboardingIntroFragment -> {
                handleTrackingResult(resultCode)
                true
            }
            is FollowClickListener -> handleDestinationResult(resultCode, data)
            is FreeTrialExpiredFragment -> {
                viewModel.finishSplash()
                true
            }
            else -> false
        }
    }

    /**
     * Dispatches results by request code; codes not listed here are ignored.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_UPDATE -> {
                when (resultCode) {
                    // After the sign-up the subscription status is loaded (SubscriptionStatusState:
                    // the free-trial screen, or straight on). Result code 2 is handled the same as RESULT_OK.
                    RESULT_OK -> viewModel.loadLicense()
                    2 -> viewModel.loadLicense()
                }
            }
            REQUEST_AUTHORIZATION -> {
                // A cancelled authorization leaves the state unchanged.
                if (resultCode == RESULT_CANCELED) return
                with(viewModel) {
                    // On a first launch the step becomes Loading if the splash is allowed, or
                    // Closed otherwise. A step that is already Closed is left as it is, and then
                    // the subscription is checked. Later launches just end the splash.
                    if (userSettings.isFirstLaunch()) {
                        val newState = when {
                            isShowSplashAllowed() -> SplashStep.Loading
                            else -> SplashStep.Closed
                        }

                        if (screenState.value != SplashStep.Closed) {
                            screenState.value = newState
                        }
                        checkAuthorization(SubscriptionResultHandler(this))
                    } else {
                        finishSplash()
                    }
                }
            }
            REQUEST_DIALOG -> handleTrackingResult(resultCode)
            REQUEST_DESTINATION_SCREEN -> handleDestinationResult(resultCode, data)
            REQUEST_ONBOARDING -> viewModel.finishSplash()
        }
    }

    /**
     * A cancel returns false, meaning the result was not handled. Any other code marks onboarding
     * finished only for code 2. A sign-up answer ends the splash and then pushes ToggleState; any
     * other answer only ends the splash.
     */
    private fun handleDestinationResult(resultCode: Int, data: Intent?): Boolean {
        val response = data?.getStringExtra("DESTINATION_SCREEN_KEY")

        return when (resultCode) {
            RESULT_CANCELED -> false
            else -> {
                val isFinished = resultCode == 2
                viewModel.run {
                    OnboardingTracker.getInstance().finishOnboarding(isFinished)

                    if (response == "DESTINATION_SCREEN_SIGN_UP") {
                        finishSplash()
                        navigationEvents.value = SplashEvent.ToggleState(!appConfig.oemParams.loginRequired)
                    } else {
                        finishSplash()
                    }
                }
                true
            }
        }
    }

    /**
     * A cancelled result counts as finished onboarding; in every case the splash is ended.
     */
    private fun handleTrackingResult(resultCode: Int) {
        val isFinished = resultCode == RESULT_CANCELED
        viewModel.run {
            if (isFinished) OnboardingTracker.getInstance().finishOnboarding(true)
            finishSplash()
        }
    }

    private fun dispatchConfigurationChanged(referenceFragment: RouterFragment, config: Configuration) {
        for (fragment in referenceFragment.fragments) {
            if (fragment is BaseFragment) {
                fragment.onConfigurationChanged(config)
            }
        }
    }

    /**
     * Builds the first screen in the main router unless its state is already saved; it is called
     * from InitialState and onSignUpRequired.
     */
    fun ensureInitialNavigation() {
        if (routerFragment.isStateSaved.not()) {
            navigationController.showInitial(routerFragment)
        }
    }
}
