/*
 * Builds the order screen for one publication issue, taken from a cid and a yyyyMMdd date in the
 * arguments. onCreateView creates the view model and fills its order state: service, profile and
 * subscription flag. It then sizes the thumbnail and starts the profile load. Next it binds the
 * model's streams to view consumers on the main thread and attaches the click listeners. The issue
 * is attached to the activity in onAttach (once a model exists), in onCreateView and in onResume.
 * The activity holder is cleared in onPause and onDestroy. cid and date are saved and restored,
 * and restored values override the arguments.
 */
package app.ui.callbacks

import accounts.OrderDataMapper
import accounts.ProgressVisibilityConsumer
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.issue.AlertConsumer
import com.google.android.material.button.MaterialButton
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.FragmentEventConsumer
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import services.ServiceLocator
import app.subscription.SubscriptionManager as SubscriptionFinder
import device.DeviceUtils
import app.analytics.ButtonStateConsumer
import app.analytics.ViewVisibilityConsumer
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.di2.AppContainer
import app.content.OrderLoadedAction
import app.content.ServiceRequests
import app.content.SubscriptionApi
import app.callbacks3.ProgressConsumer
import app.ralraro.OrderClickListener
import app.library.IssueDateViewModel
import app.core.OrderHelper
import app.ads2.DownloadStatusConsumer
import app.ui.support.ListenClickListener
import timber.log.Timber
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import app.ui4.BaseFragment3
import zg.PurchaseEventConsumer
import app.ui.callbacks.SwitchClickListener as CloseClickListener
import app.ui.callbacks.SwitchCheckListener as SubscribeCheckedListener
import app.ui.callbacks.DispatchConsumer as CalendarConsumer
import app.ui.callbacks.ResultConsumer2 as CheckedStateConsumer

class OemOrderFragment(arguments: Bundle? = null) : BaseFragment3(arguments) {
    /**
     * Created in onCreateView, which runs after onAttach, so onAttach checks whether it is
     * initialized.
     */
    lateinit var viewModel: IssueDateViewModel
    @JvmField var hasSavedState = false
    private val cidStateKey = "StateCidKey"
    private val issueDateStateKey = "StateIssueDateKey"
    private var cid: String = args.getString("new_order_cid", null)
    private lateinit var issueDate: Date
    init {
        // The pattern and Locale.US make parsing independent of the device locale. A parse error
        // is only logged.
        val issueDate = args.getString("new_order_date", null)
        try {
            val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            this.issueDate = inputFormat.parse(issueDate) as Date
        }
        catch (ex: Exception) {
            Timber.tag("OemOrderFragment").e(ex)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This applies only when a view model already exists from an earlier onCreateView.
        activityAsBase?.takeIf { this::viewModel.isInitialized }?.let { viewModel.attachIssue(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppBootstrap.accessor.getComponent()?.let {
            viewModel = IssueDateViewModel((it as AppComponent).accountProvider.get())
        }
        // Saved state overrides the arguments. cid falls back to an empty string, and the date
        // comes back from epoch milliseconds.
        savedInstanceState?.let {
            cid = it.getString(cidStateKey,"")
            issueDate = Date(it.getLong(issueDateStateKey))
        }
        val rootView = inflater.inflate(R.layout.oem_order_view, container, false)
        // An empty listener makes the root clickable, so taps do not reach views underneath.
        rootView.setOnClickListener { }
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        // mutate() lets the tint below change only this drawable, not others loaded from the same
        // resource.
        val backIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back_black_24dp)?.mutate()
        val typedValue = TypedValue()
        toolbar.context.theme.resolveAttribute(R.attr.colorTintPrimary, typedValue, true)
        // API 29 and later use BlendModeColorFilter; older versions use the PorterDuff form of the
        // same SRC_ATOP tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backIcon?.colorFilter = BlendModeColorFilter(typedValue.data, BlendMode.SRC_ATOP)
        } else {
            backIcon?.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP)
        }
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener(CloseClickListener(this, 1))

        // The thumbnail may use half the display width and the full height minus 200 dp.
        val size = DeviceUtils.getDisplaySize(rootView.context)
        val maximumAvaialbleWidth = size.x / 2
        val maximumAvaialbleHeight = size.y - (200 * DeviceUtils.density).toInt()
        // Loading stays true while the order state is filled in synchronously below.
        viewModel.setLoading(true)
        viewModel.newspaper = AppContainer.getInstance().newspaperProvider.get().findPublication(null, cid)
        viewModel.newspaper.issueDate = issueDate
        viewModel.order = OrderHelper.OrderState()
        viewModel.order.cid = cid
        viewModel.order.issueDate = IssueDateInfo(viewModel.newspaper)
        viewModel.order.service = ServiceLocator.getActiveService()
        // When the active service has no profile, one is created from the service.
        if (viewModel.order.service.profile == null) {
            viewModel.order.profile = SubscriptionApi.createProfile(viewModel.order.service)
        } else {
            viewModel.order.profile = viewModel.order.service.profile
        }
        // The issue counts as subscribed when a subscription is found for this cid on the active
        // service.
        viewModel.order.isSubscribed = SubscriptionFinder.findSubscription(viewModel.order.cid, viewModel.order.service) != null
        // scale the page so that it fits into the available area, keeping its aspect ratio
        val newspaper = viewModel.newspaper
        // Dividing by the larger ratio makes both sides fit. For example, a 1000x1500 page in a
        // 500x1300 area has ratios 1.15 and 2, so scale is 2 and the thumbnail is 500x750. A scale
        // below 1 enlarges the page.
        val scale = Math.max(newspaper.height.toFloat() / maximumAvaialbleHeight, newspaper.width.toFloat() / maximumAvaialbleWidth)
        viewModel.thumbnailWidth = (newspaper.width / scale).toInt()
        viewModel.thumbnailHeight = (newspaper.height / scale).toInt()
        viewModel.radioSupported.onNext(viewModel.newspaper.isRadioSupported)
        viewModel.refreshIssue()
        // onAttach ran before the view model existed: the issue's open request is attached now.
        activityAsBase?.let { viewModel.attachIssue(it) }
        viewModel.setLoading(false)
        viewModel.calendarVisible.onNext(!AppContainer.getInstance().appConfiguration.general.calendarHidden)
        viewModel.refreshButtons()
        viewModel.refreshDownloadState()
        // The profile load runs on the io scheduler. Completable drops the mapped value, and
        // OrderLoadedAction runs on the main thread when the load completes.
        val profileLoading = ServiceRequests.load(AppContainer.getInstance().serviceManager.getCurrentService()).map(OrderDataMapper(viewModel, 6))
        subscription.add(
            Completable.fromSingle(profileLoading)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderLoadedAction(viewModel, this, rootView, 1))
        )

        // Listen menu handlers are attached to listen menu view
        val audioList = rootView.findViewById<View>(R.id.toolbar_listen)
        subscription.add(viewModel.radioSupported.observeOn(AndroidSchedulers.mainThread()).subscribe(ViewVisibilityConsumer(audioList, 5)))
        audioList.setOnClickListener(ListenClickListener(this, viewModel, 1))

        val backgroundServices = rootView.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        subscription.add(viewModel.subscribeChecked.observeOn(AndroidSchedulers.mainThread()).subscribe(CheckedStateConsumer(this, backgroundServices, 0)))
        backgroundServices.setOnCheckedChangeListener(SubscribeCheckedListener(this, viewModel))

        val calendarView = rootView.findViewById<CalendarView>(R.id.calendar_view)
        subscription.add(viewModel.calendarVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(CalendarConsumer(viewModel, calendarView,0 )))
        // Every selected date emission runs the same OrderLoadedAction that runs after the profile
        // load.
        subscription.add(viewModel.selectedDate.observeOn(AndroidSchedulers.mainThread()).subscribe { OrderLoadedAction(viewModel, this, rootView, 1).run() })
        subscription.add(viewModel.alerts.observeOn(AndroidSchedulers.mainThread()).subscribe(AlertConsumer(this, 2)))

        val buyButton = rootView.findViewById<MaterialButton>(R.id.order_btn_ok)
        subscription.add(viewModel.orderButtonState.observeOn(AndroidSchedulers.mainThread()).subscribe(ButtonStateConsumer(buyButton, 5)))
        buyButton.setOnClickListener(OrderClickListener(viewModel, 2))

        val thumbnail = rootView.findViewById<NewspaperDownloadProgress>(R.id.order_download_progress)
        subscription.add(viewModel.downloadProgressVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(ProgressVisibilityConsumer(thumbnail, 6)))
        subscription.add(viewModel.downloadProgress.observeOn(AndroidSchedulers.mainThread()).subscribe(ProgressConsumer(thumbnail, 3)))
        subscription.add(viewModel.downloadStatus.observeOn(AndroidSchedulers.mainThread()).subscribe(DownloadStatusConsumer(thumbnail, 3)))
        // The order button follows the download state too (an issue ordered here joins the library, downloads, opens).
        subscription.add(viewModel.downloadStatus.observeOn(AndroidSchedulers.mainThread()).subscribe { viewModel.refreshButtons() })
        thumbnail.setOnClickListener(com.appboy.ui.inappmessage.InAppMessageClickRouter(viewModel, 5))

        subscription.add(viewModel.openIssueEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(FragmentEventConsumer(this, 2)))

        subscription.add(viewModel.purchaseEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(PurchaseEventConsumer(this, viewModel, 1)))

        rootView.findViewById<OrderThumbnailView>(R.id.thumbnailView).setup()
        return rootView
    }

    /** The screen's view subscriptions (an order item's thumbnail loads join them: app.content.ThumbnailBinder). */
    fun getSubscription(): io.reactivex.disposables.CompositeDisposable = subscription

    /**
     * Clearing the holder on both pause and destroy keeps the model from holding the activity
     * while the screen is not resumed; onResume attaches it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.activityHolder.set(null)
    }

    override fun onPause() {
        super.onPause()
        viewModel.activityHolder.set(null)
    }

    override fun onResume() {
        super.onResume()
        activityAsBase?.let { viewModel.attachIssue(it) }
    }

    /**
     * The date is stored as epoch milliseconds, which onCreateView reads back with Date(long).
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(cidStateKey, cid)
        outState.putLong(issueDateStateKey, issueDate.time)
    }

    companion object
}
