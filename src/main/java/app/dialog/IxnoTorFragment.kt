/*
 * Fragment that lists the subscriptions for the service id passed in its arguments, using a
 * SubscriptionsViewModel built from the app component's factory. It starts loading only when the
 * view model has no service id yet. It then observes error, loading and list data through small
 * observer objects that call back into this fragment. Finally it inflates the layout and wires the
 * toolbar, status button and RecyclerView adapter. View references are cleared in onDestroyView,
 * while the view model lives on across view recreations.
 */
package app.dialog

import accounts.ClickHandler
import accounts.RouterClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Resource
import app.di4.DaggerAppComponent as ServiceComponentImpl
import app.subscriptions.SubscriptionsViewModel
import app.ui4.BaseFragment3
import app.di3.Component.ComponentHolder
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.LoadingStatusView

internal class IxnoTorFragment : BaseFragment3() {

    lateinit var viewModelProvider: ViewModelProvider.Factory

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var statusView: LoadingStatusView? = null

    lateinit var viewModel: SubscriptionsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the component is null, the lateinit factory stays unassigned and reading it below
        // throws, so the component must be set before this view is created.
        ComponentHolder.component?.let {
            viewModelProvider = (it as ServiceComponentImpl).viewModelFactoryProvider.get()
        }
        val factory = viewModelProvider
        // The view model is tied to this fragment's viewModelStore, so it outlives the view; that
        // is why the serviceId check below finds it already filled on later recreations.
        val model = ViewModelProvider(viewModelStore, factory)
        viewModel = model[SubscriptionsViewModel::class.java]


        val serviceId = args.getLong("service_id")
        // A null serviceId means this view model is new. Observers see LoadingState before the
        // load starts, and later view recreations reuse the existing data instead of loading
        // again.
        if (viewModel.serviceId == null) {
            viewModel.serviceId = serviceId
            viewModel.subscriptionsData.value = Resource.LoadingState()
            viewModel.loadSubscriptions()
        }

        val context = requireContext()
        // Observers bind to viewLifecycleOwner so they detach with the view; kind 0 selects the
        // IxnoTorFragment branch of SwitchingObserver.
        viewModel.errorData.observe(viewLifecycleOwner, ResultObserver(this,0))
        viewModel.loadingData.observe(viewLifecycleOwner, SwitchingObserver(this,0))
        // The empty-list text is the title and summary strings joined by a newline.
        val noSubscriptionsStr = String.format(
            "%s\n%s",
            context.getString(R.string.subscriptions_no_subscriptions_title),
            context.getString(R.string.subscriptions_no_subscriptions_title_summary)
        )
        viewModel.subscriptionsData.observe(viewLifecycleOwner, ListObserver(this,noSubscriptionsStr))

        val rootView = inflater.inflate(R.layout.pr_ixnotor, container, false)

        rootView.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationOnClickListener(ClickHandler(this@IxnoTorFragment, 1))
        }

        recyclerView = rootView.findViewById(R.id.ixnotor_list)
        // With arguments present but no hideToolbar key, getBoolean gives false, so the toolbar is
        // visible. With null arguments the comparison is false, so it is hidden.
        rootView.findViewById<Toolbar>(R.id.toolbar)?.visibility =
            if (arguments?.getBoolean("hideToolbar") == false) View.VISIBLE else View.GONE
        statusView = rootView.findViewById(R.id.ixnotor_status_view)
        val calendarButton = statusView?.button
        calendarButton?.setOnClickListener(RouterClickListener(this,1))

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(rootView.context)
            adapter = IxnoTorAdapter().apply {
                listener = UnsubscribeListener(this@IxnoTorFragment)
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so these references are dropped to stop holding
        // destroyed widgets.
        recyclerView = null
        statusView = null
    }

    override fun getTitle(): String = getString(R.string.pref_ixnotor)

    companion object {
        const val DEFAULT_MODE = 0
    }

}
