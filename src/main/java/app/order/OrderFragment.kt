/*
 * Drives the issue order screen for one publication: a thumbnail, a calendar of issue dates,
 * follow, subscribe and supplement switches, payment options and an order button. onBindingCreated
 * copies the launch arguments into the view model's order model, connects the model to hotzone,
 * account, order, subscription, purchase, download and recent-newspaper streams, and starts
 * loading the catalog. User input goes through sendAction to viewModel.handleEvent. The view model
 * answers through two flows: viewState, drawn by renderViewState, and one-time effects, run by
 * handleEffect. Opening or downloading an issue goes through the PurchaseFlow kept in
 * filterRequest, which this fragment sets in onResume and clears in onPause.
 */
package app.order

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks3.BaseActivity
import app.tracking.AnalyticsService
import app.ui4.BaseFragment
import app.catalog.CatalogCache
import catalog.Publication
import catalog.Publication.PublicationKind as PublicationType
import app.di2.AppContainer
import app.di.PublicationsComponent
import app.download.Issue
import app.events.AppEventBus
import app.filters.FilterRequestHolder
import app.filters.GridSizer
import callbacks.HotzoneController
import app.library.MyLibraryCallback
import app.logging.AppLog
import app.ui3.AccountEvent
import app.premium.PurchaseEvent
import app.messages.SubscriptionEvent
import app.openflow.PurchaseFlow as IssueOpener
import app.openflow.CloneableItem as MyLibraryGroupItem
import app.openflow.OpenIssueCallback
import app.openflow.PurchaseFlow
import ui.OrderModel
import app.purchase.IssueOrder
import app.repositories.IssueRepository
import app.state.OrderStateProvider
import device.DeviceUtils as DisplayUtils
import app.util.ViewHelpers.isPermissionGranted
import app.views.NoOpOrderImageListener
import com.google.android.material.button.MaterialButton
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import javax.inject.Inject

class OrderFragment : BaseFragment<OrderBinding>() {

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val gridSizer by lazy { GridSizer(requireContext(), false) }
    private val filterRequest = FilterRequestHolder()
    private var progressDialog: ProgressDialog? = null
    private var tooltip: OrderTooltip? = null

    @Inject
    lateinit var hotzoneController: HotzoneController

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The factory is injected in onCreate, so the view model must not be touched before that.
     */
    val viewModel: IssueOrderViewModel by viewModels { viewModelProvider }

    @Inject
    lateinit var issueRepository: IssueRepository

    @Inject
    lateinit var orderStateProvider: OrderStateProvider

    private val purchaseMap = EnumMap<OrderModel.Payment.Origin, Any>(OrderModel.Payment.Origin::class.java)
    private val statesMap = EnumMap<OrderModel.Payment.Origin, Any>(OrderModel.Payment.Origin::class.java)
    protected var calendarView: CalendarView? = null
    private var subscribeSwitch: SwitchCompat? = null
    private var supplementsSwitch: SwitchCompat? = null
    private var subscribeSplitter: View? = null
    private var paymentOptionsLoader: ProgressBar? = null
    private var seeAllPaymentOptions: TextView? = null
    private var okButton: MaterialButton? = null
    private var serviceSpinner: Spinner? = null
    private var serviceSpinnerSplitter: View? = null
    private val libraryCallback = LibraryCallback()
    /**
     * Set by setupViews from the root view's tag; it reads false until then.
     */
    var isTablet: Boolean = false
    var isEnabled: Boolean = true
    /**
     * Only these flags are written from outside; isTablet is derived and must not be set by hand.
     */
    private var needsRefresh: Boolean = false
    private var pendingRequestCode: Int = 0
    @JvmField var downloadProgress: NewspaperDownloadProgress? = null

    /**
     * Lets the library reach the group item shown by the download progress view, and on a library
     * update hides the progress state and redraws that view.
     */
    inner class LibraryCallback : MyLibraryCallback {

        override fun getMyLibraryGroupItem(): MyLibraryGroupItem? {
            return downloadProgress?.myLibraryGroupItem
        }

        override fun onLibraryUpdated() {
            sendAction(Event.ShowProgress(false))
            downloadProgress?.apply {
                refresh()
            }
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onBindingCreated(viewBinding: OrderBinding) {
        val activity = activity
        val inflater = LayoutInflater.from(activity)
        var date: Date? = null
        val tooltipView = inflater.inflate(R.layout.tooltip_order, null)
        tooltip = OrderTooltip(activity, this, tooltipView)

        val stateViewModel = viewModel
        val viewState = stateViewModel.viewState
        // launchWhenStarted suspends collection while the view is below STARTED, so state is only
        // drawn on a visible screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewState.collect { renderViewState(it) }
        }
        val effects = stateViewModel.effects
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            effects.collect { handleEffect(it) }
        }
        // Stopped again in both onDestroyView and onDestroy.
        viewModel.archiveProgress.start()

        // Applies the launch arguments to the order model and starts observing updates
        val orderViewModel = viewModel
        val args = args
        // An empty bundle skips all argument handling, and the order model keeps its defaults.
        if (args.size() > 0) {
            if (args.getBoolean("reloadCatalog", false)) {
                // Clears the cached catalog of each service before it is loaded again below.
                for (service in orderViewModel.serviceManager.getServices(false)) {
                    CatalogCache.reset(service, true)
                }
            }
            val serviceName = args.getString("service_name")
            orderViewModel.orderModel.mService = orderViewModel.serviceResolver.findByName(serviceName)
            val currentService = orderViewModel.serviceResolver.getCurrentService()
            // A current hotzone service overrides the service named in the arguments.
            if (currentService != null && currentService.isHotzone) {
                orderViewModel.orderModel.mService = currentService
            }
            orderViewModel.orderModel.mResult.cid = args.getString("new_order_cid")
            args.getString("title")
            if (args.containsKey("favorites")) {
                orderViewModel.orderModel.mFavorites = args.getBoolean("favorites")
            }
            if (args.containsKey("new_order_date")) {
                val orderDate = args.getString("new_order_date")
                if (orderDate != null) {
                    // Separators are removed so slash, dash and plain forms all reach the yyyyMMdd
                    // parser as eight digits.
                    val digits = orderDate.replace("/", "").replace("-", "")
                    val result = orderViewModel.orderModel.mResult
                    val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                    try {
                        date = format.parse(digits)
                    } catch (e: ParseException) {
                        AppLog.error(e)
                    }
                    // If parsing failed, date is still null here and the selected date is built
                    // from null.
                    result.selectedDate = IssueDateInfo(date)
                }
            }
            orderViewModel.orderModel.mForceDownload = args.getBoolean("forceDownload", false)
        }
        // The service list must be in the model before applyService runs.
        orderViewModel.orderModel.mServices = orderViewModel.serviceManager.getServices(false)
        orderViewModel.applyService()
        val hotzoneObserver = HotzoneObserver(orderViewModel)
        orderViewModel.hotzoneObserver = hotzoneObserver
        // All these subscriptions go into one container that onDestroyView clears, so they live
        // only as long as the view.
        orderViewModel.subscriptions += orderViewModel.hotzoneController.registerHotzoneObserver(hotzoneObserver)
        orderViewModel.subscriptions += AppEventBus.listen(AccountEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { orderViewModel.onAccountEvent(it) }
        orderViewModel.subscriptions += AppEventBus.listen(IssueOrder.StatusChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { orderViewModel.onOrderStatusChanged(it) }
        orderViewModel.subscriptions += AppEventBus.listen(SubscriptionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { orderViewModel.onSubscriptionEvent(it) }
        orderViewModel.subscriptions += AppEventBus.listen(PurchaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { orderViewModel.onPurchaseEvent(it) }
        orderViewModel.observeDownloads()
        // Asks only for recently used newspapers, limited to the newspaper type.
        val filter = NewspaperFilter(NewspaperFilter.Mode.Recently)
        filter.publicationTypes = listOf(PublicationType.Newspaper)
        val subscriptions = orderViewModel.subscriptions
        subscriptions += orderViewModel.newspaperRepository.getNewspapers(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { orderViewModel.onRecentNewspapers(it) }
        // Loading is shown first; loadCatalog runs only when the catalog is not already loaded.
        orderViewModel.setViewState(OrderViewState.Loading)
        if (!orderViewModel.isCatalogLoaded()) {
            orderViewModel.loadCatalog()
        }

        // The thumbnail grid gets the screen height without the status bar and the action bar
        val point = DisplayUtils.getScreenSize(context)
        val width = point.x
        // Status bar height is removed here, and the action bar height is removed in the call
        // below.
        val height = point.y - DisplayUtils.getStatusBarHeight(context)
        val value = TypedValue()
        val themeContext = context
        themeContext?.theme?.resolveAttribute(com.appboy.ui.R.attr.actionBarSize, value, true)
        gridSizer.update(
            width,
            height - TypedValue.complexToDimensionPixelSize(value.data, requireContext().resources.displayMetrics),
            1
        )
        // setupViews sets isTablet, so it has to run before the check that follows.
        setupViews()
        if (!isTablet) {
            val binding = binding
            // On phones this replaces the ThumbnailListener that setupViews has just installed.
            binding.orderThumbnail.setListener(NoOpOrderImageListener)
            val dimension = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
            binding.orderAppbar?.addOnOffsetChangedListener(MastheadOffsetListener(binding, dimension))
        }
    }

    fun setupViews() {
        // The layout variant is read from the root view's tag, which only the tablet layout sets
        // to "tablet".
        isTablet = binding.orderScreenRoot.tag == "tablet"
        setupButtons()
        val binding = binding
        val thumbnail = binding.orderThumbnail
        val titleLayout = binding.thumbnailTitleLayout
        val hotZoneLogo = binding.orderHotZoneLogo
        thumbnail.titleView = titleLayout
        titleLayout?.visibility = View.INVISIBLE
        thumbnail.logoView = hotZoneLogo
        hotZoneLogo?.visibility = View.INVISIBLE
        binding.orderThumbnail.setListener(ThumbnailListener(this, binding))
        if (DisplayUtils.isLandscape()) {
            // In landscape a tap on the thumbnail submits the order just like the OK button.
            binding.orderThumbnail.setOnClickListener { submitOrder() }
        }
        binding.orderGestureOverlayView?.setOnTouchListener(OrderGestureTouchListener(this))
        updateOrderWidth()

        val root = binding.root
        val buttonsLayout = root.findViewById<ViewGroup>(R.id.order_checkboxes_buttons_layout)
        // Phone landscape only: a left margin of 16 dp, turned into pixels through the screen
        // density.
        if (!isTablet && DisplayUtils.isLandscape()) {
            val layoutParams = buttonsLayout.layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = (16 * DisplayUtils.density).toInt()
        }
        val calendar = root.findViewById<CalendarView>(R.id.calendarView)
        calendarView = calendar
        // On tablets the calendar's own header is hidden.
        if (isTablet && calendar != null) {
            calendar.headerView?.visibility = View.GONE
        }
        calendarView?.setListener(object : CalendarView.Listener {
            override fun onDateSelected(date: Date) {
                sendAction(Event.DateSelected(IssueDateInfo(date)))
            }

            // Looks up the current service and cid pair in the view model's downloaded set; the
            // date shown in the calendar is not part of the key.
            override fun isDownloaded(): Boolean {
                val orderViewModel = viewModel
                val service = orderViewModel.orderModel.mResult.service
                val cid = orderViewModel.orderModel.mResult.cid
                return orderViewModel.downloadedIssues.contains(Pair(service, cid))
            }
        })
        // These lookups run after setupButtons, so the switches it found are looked up a second
        // time here.
        subscribeSwitch = root.findViewById(R.id.order_cb_subscribe)
        supplementsSwitch = root.findViewById(app.ralraro.R.id.order_cb_include_supplements)
        subscribeSplitter = root.findViewById(app.ralraro.R.id.order_cb_subscribe_splitter)
        serviceSpinner = root.findViewById(R.id.service_spinner)
        serviceSpinnerSplitter = root.findViewById(app.ralraro.R.id.service_spinner_splitter)
    }

    /**
     * Following shows white text and not following shows the green main color.
     */
    protected fun setFollowState(follow: Boolean) = with(binding) {
        orderscreenFollowButton.setText(if (follow) R.string.following else R.string.follow)
        val color = if (follow) ContextCompat.getColor(requireContext(), R.color.white) else ContextCompat.getColor(
            requireContext(),
            R.color.pressreader_main_green
        )
        orderscreenFollowButton.setTextColor(color)
    }

    /**
     * Only the large landscape layout has this scroll view; in any other layout the thumbnail
     * width is left alone.
     */
    protected fun updateOrderWidth() = with(binding) {
        val largeLandScrollView = orderRootScrollViewLargeLand
        largeLandScrollView ?: return@with

        // Example with density 2, screen width 1920 and scroll view width 600: the space left is
        // 1920 - 600 - 160 = 1160, the wanted width is 470 * 2 = 940, so the thumbnail becomes 940
        // pixels wide.
        val widthMax = gridSizer.screenWidth - largeLandScrollView.layoutParams.width - 80 * DisplayUtils.density
        orderThumbnail.layoutParams.width = (470 * DisplayUtils.density).coerceAtMost(widthMax).toInt()
        orderThumbnail.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to finish here, before the binding is created and before viewModel is
        // first read.
        PublicationsComponent.get().inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code is ignored.
        if (resultCode == 1024) {
            sendAction(Event.CloseAction)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.archiveProgress.stop()
        // The dismiss listener is removed first so that dismissing during teardown does not call
        // it.
        this.tooltip?.apply {
            popup.setOnDismissListener(null)
            popup.dismiss()
        }
        this.tooltip = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending hide of the tooltip so it cannot run after the view is gone.
        tooltip?.let { DisplayUtils.getHandler().removeCallbacks(it.hideRunnable) }
        viewModel.archiveProgress.stop()
        // Clears the subscriptions added in onBindingCreated; a recreated view adds them again.
        viewModel.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // A new request is set on each resume, and when its flow completes the view model gets
        // ActionOpen.
        filterRequest.setCurrentRequest(object : PurchaseFlow(requireActivity() as BaseActivity) {
            override fun onFlowComplete() {
                sendAction(Event.ActionOpen)
            }
        })
        downloadProgress?.refresh()
        // Any tooltip still showing is closed, and it is shown again one second later.
        tooltip?.apply {
            popup.setOnDismissListener(null)
            popup.dismiss()
        }
        tooltip?.showDelayed(1000L)
    }

    override fun onPause() {
        super.onPause()
        // Relies on the request set in onResume; once it is cleared, submitOrder and downloadIssue
        // return early until the next resume.
        filterRequest.current!!.dismissProgress()
        filterRequest.setCurrentRequest(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The hotzone dialog opens only when fine location was among the requested permissions and
        // is now granted.
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && isPermissionGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            hotzoneController.showDialog(activity, null)
        }
    }

    fun sendAction(action: Event) {
        viewModel.handleEvent(action)
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding {
        return OrderBindingInflater
    }

    /**
     * Runs only with a selected date that holds a date, a selected newspaper, a non-empty cid and
     * a current request; otherwise it does nothing.
     */
    fun submitOrder() {
        val orderModel = viewModel.orderModel
        val result = orderModel.mResult
        val selectedDate = result.selectedDate
        if (selectedDate != null && selectedDate.date != null && orderModel.mSelectedNewspaper != null) {
            val cid = result.cid
            if (cid.isNotEmpty()) {
                if (filterRequest.current == null) {
                    return
                }
                // The state is set before the download starts.
                orderModel.mState = 3
                downloadIssueDate(
                    orderModel.mSelectedNewspaper,
                    orderModel.mResult.selectedDate.date,
                    orderModel.mResult.service
                )
            }
        }
    }

    internal fun setButtonText(text: String, tag: String?) {
        okButton?.text = text
        // A null tag leaves the button's earlier tag in place.
        if (tag != null) {
            okButton?.setTag(tag)
        }
    }

    private fun setupButtons() {
        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener {
                sendAction(Event.ActionBack)
            }

            toolbarListen?.setOnClickListener {
                sendAction(Event.ActionCloseDialog)
            }

            val listenBtn = root.findViewById<ImageButton>(app.ralraro.R.id.checkboxes_listen)
            listenBtn?.setOnClickListener {
                sendAction(Event.ActionListen)
            }

            orderscreenFollowButton.setOnClickListener {
                sendAction(Event.ActionFollow)
            }

            okButton = root.findViewById(R.id.order_btn_ok)
            downloadProgress = root.findViewById(R.id.order_download_progress)
            okButton?.contentDescription = getString(R.string.order_open_desc)

            seeAllPaymentOptions = root.findViewById(app.ralraro.R.id.see_all_payment_options)
            paymentOptionsLoader = root.findViewById(app.ralraro.R.id.payment_options_loader)

            okButton?.setOnClickListener { submitOrder() }
            seeAllPaymentOptions?.setOnClickListener {
                sendAction(Event.ActionSeeAll)
            }
            downloadProgress?.setOnClickListener {
                sendAction(Event.ActionDownload)
            }

            subscribeSwitch = root.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
            subscribeSwitch?.setOnCheckedChangeListener { _, isChecked -> sendAction(Event.SubscribeChanged(isChecked)) }

            supplementsSwitch = root.findViewById(app.ralraro.R.id.order_cb_include_supplements)
            supplementsSwitch?.setOnCheckedChangeListener { _, isChecked -> sendAction(Event.SupplementsChanged(isChecked)) }
        }
    }

    /**
     * Returns quietly when the newspaper, cid, date or current request is missing. After handing
     * the order to the current purchase flow it redraws the progress view and sends
     * ShowProgress(false).
     */
    fun downloadIssue(flags: Int, forDate: Boolean = true, forceRenew: Boolean = false) {
        viewModel.orderModel.run {
            val publication = mSelectedNewspaper ?: return
            val cid = mResult.cid
            if (cid.isEmpty()) {
                return
            }

            val issueDate = mResult.selectedDate?.date ?: return
            val purchase = filterRequest.current ?: return

            purchase.openIssue(
                publication, issueDate, mResult.service, flags, forDate,
                mResult.expungeVersion, forceRenew
            )

            downloadProgress?.refresh()
            sendAction(Event.ShowProgress(false))
        }
    }

    fun downloadIssueDate(
        publication: Publication,
        date: Date?,
        service: Service?
    ) {
        // Requires a current request; submitOrder checks this before it calls here.
        val purchase = filterRequest.current!!
        val issue: Issue? = if (date == null) null else AppContainer.get().myLibraryCatalog.findItem(publication.cid, date)
        // A library copy is opened directly only when it has non-zero flags, is not private, is
        // not expired and is completed; every other case, including a null date, builds a new open
        // flow.
        if (issue != null && issue.flags.get() != 0 && !issue.isPrivate && !issue.isExpired && issue.isCompleted()) {
            purchase.openIssueByDate(issue.title, issue.cid, issue.issueDate, service)
        } else {
            val publicationInfo = NewspaperInfo()
            publicationInfo.cid = publication.cid
            publicationInfo.date = date
            // Only the service name is stored; the flow below looks the service up again by that
            // name.
            publicationInfo.service = service?.name
            publicationInfo.region = publication.region

            val openOptions = IssueOpener.OpenOptions(publicationInfo)
            openOptions.flagSix = true
            val openFlow = AppContainer.get().newFlow(purchase.activity)
            openFlow.issueId = publication.cid
            openFlow.applyOptions(openOptions)
            openFlow.issueDate = publicationInfo.date
            openFlow.service = AppContainer.get().serviceManager.getService(publicationInfo.service)
            openFlow.isFree = true
            // The callback gets the same purchase, publication, date and service, so it can carry
            // on once the flow is dismissed.
            openFlow.dismiss = OpenIssueCallback(purchase, publication, date, service)
            openFlow.openIssue()
        }
    }

    fun setButtonVisibility(visible: Boolean, enabled: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button also frees its space in the layout.
        okButton?.visibility = (if (visible) View.VISIBLE else View.GONE)
        okButton?.setEnabled(enabled)
    }

    /** The sub item (an issue or supplement) last picked: its tag is the library key to open. */
    @JvmField
    var selectedView: View? = null

    /** The toolbar's order button does what the OK button does. */
    fun proceed() {
        submitOrder()
    }

    /** Shows the view model's state: loading, the order button, the follow button and the options. */
    private fun renderViewState(state: IssueOrderState) {
        // A state can still arrive while there is no view, and the binding used below needs one.
        if (view == null) return
        paymentOptionsLoader?.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        state.buttonText?.let { setButtonText(it, null) }
        // The button is shown only when loading has finished and there is an action; whether it is
        // enabled comes from the state on its own.
        setButtonVisibility(!state.isLoading && state.action != null, state.actionEnabled)
        setFollowState(state.favorite)
        binding.orderscreenFollowButton.isEnabled = state.favoriteEnabled
        seeAllPaymentOptions?.visibility = if (state.subscriptionOptionsVisible) View.VISIBLE else View.GONE
        subscribeSwitch?.visibility = if (state.downloadOptionVisible) View.VISIBLE else View.GONE
        subscribeSplitter?.visibility = if (state.downloadOptionVisible) View.VISIBLE else View.GONE
        val services = state.services?.services
        // The service picker and its divider appear only with more than one service; with null or
        // one service both stay hidden.
        val manyServices = services != null && services.size > 1
        serviceSpinner?.visibility = if (manyServices) View.VISIBLE else View.GONE
        serviceSpinnerSplitter?.visibility = if (manyServices) View.VISIBLE else View.GONE
        // A null list of issue dates reaches the calendar as an empty list.
        calendarView?.setData(state.selectedDate, state.issueDates ?: emptyList(), state.dateTitle, state.isLoading)
        downloadProgress?.refresh()
    }

    /** Does what the view model asks once. */
    private fun handleEffect(effect: IssueOrderEffect) {
        when (effect) {
            is IssueOrderEffect.Close -> if (effect.code != 0) closeWithResult(effect.code, null) else finish()
            IssueOrderEffect.ShowHotzone -> hotzoneController.showDialog(activity, null)
            IssueOrderEffect.Submit -> submitOrder()
            IssueOrderEffect.SeeAll -> {
                val result = viewModel.orderModel.mResult
                val info = NewspaperInfo.create(result.cid, result.selectedDate?.date)
                info.serviceName = result.service?.name
                val arguments = Bundle()
                arguments.putParcelable("newspaper_info", info)
                pageController?.openPaymentScreen(routerFragment, arguments)
            }
            is IssueOrderEffect.Loading -> if (effect.show) showProgressDialog(getString(R.string.dlg_processing)) else hideProgressDialog()
            IssueOrderEffect.ShowProgress -> setButtonVisibility(false, false)
            is IssueOrderEffect.DownloadIssue -> downloadIssue(2, true, effect.forceRenew)
            is IssueOrderEffect.IssueSelected, is IssueOrderEffect.NewspaperChanged, IssueOrderEffect.SubItemsLoaded ->
                downloadProgress?.refresh()
        }
    }

    companion object {
        /** The request code of a screen this one opens without waiting for its result. */
        const val REQUEST_NONE = -1

        /**
         * downloadIssue for Java callers with Kotlin's default-argument mask: bit 1 keeps forDate
         * at its default (true), bit 2 forceRenew at its default (false).
         */
        @JvmStatic
        fun startDownload(fragment: OrderFragment, flags: Int, forDate: Boolean, mask: Int) {
            // When the mask has the bit of value 2 set, forDate becomes true whatever was passed;
            // forceRenew is always false on this path.
            fragment.downloadIssue(flags, if (mask and 2 != 0) true else forDate, false)
        }
    }
}
