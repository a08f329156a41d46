/*
 * Shows the payment options for an order passed in the arguments and fills the list from
 * BundleIssuesViewModel. onCreateView gives the model its options and saved state, wires the
 * views, registers the observers and callback objects against the view's lifecycle, and then calls
 * refresh. Activity results go on to the model. The close methods finish the screen through
 * closeWithResult.
 */
package app.purchase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bundles2.BundleIssuesViewModel
import app.callbacks3.BaseActivity
import app.core.OrderHelper
import app.di3.Component.ComponentHolder as AppComponent
import app.di4.DaggerAppComponent
import app.home3.FragmentObserver
import app.home3.ObserverDispatcher
import app.openflow.PurchaseFlow
import app.premium.PaymentViewModel
import app.search3.FragmentEventObserver
import app.ui4.BaseFragment2
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlin.jvm.internal.Ref

/**
 * The bundle purchase screen: the payment options for an order (bundles, single issue, restore
 * purchases, privacy policy) in a list, filled by the bundle view model. Its observers and
 * listeners are the app/purchase, app/home3 and app/search3 callback classes.
 */
class PurchaseFragment : BaseFragment2() {

    companion object {
        /**
         * Both names refer to the companion object itself.
         */
        @JvmField val companion: Companion = this
        @JvmField val factory: Companion = this
    }

    /**
     * Set in onAttach, which comes before any use of model, because viewModels only reads the
     * factory on first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val model: BundleIssuesViewModel by viewModels { viewModelProvider }

    @JvmField var contentView: View? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var loadingStatus: LoadingStatusView? = null
    @JvmField var orderHelper: OrderHelper? = null
    @JvmField var purchaseFlow: PurchaseFlow? = null

    /**
     * The bundle model is handed out under its PaymentViewModel type.
     */
    fun getViewModel(): PaymentViewModel = model

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The factory is taken from the app's component, which must be the generated
        // DaggerAppComponent.
        viewModelProvider = (AppComponent.component as DaggerAppComponent).viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments an empty Bundle is used, so the order is null.
        val args = arguments ?: Bundle()
        val order: GetIssuesResponse? = args.getParcelable("get_issues_result")
        // The options must be set before restoreState and refresh, which work on this order.
        model.paymentOptions = BundleIssuesViewModel.BundlePaymentOptions(order, null, false, false)
        model.restoreState(args)
        val view = inflater.inflate(R.layout.purchase_fragment, container, false)
        contentView = view.findViewById(R.id.purchase_content)
        recyclerView = view.findViewById<RecyclerView>(R.id.purchase_list).apply {
            layoutManager = LinearLayoutManager(context)
        }
        loadingStatus = view.findViewById<LoadingStatusView>(R.id.purchase_loading_status).apply {
            // The callback's index 0 tells it that the loading view's button was tapped.
            button.setOnClickListener(IndexedClickListener(this@PurchaseFragment, 0))
        }
        // Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed
        // and added anew in the next onCreateView.
        model.bundleItems.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        model.currency.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        model.loading.observe(viewLifecycleOwner, IndexedObserver(this, 0))
        model.restoreState.observe(viewLifecycleOwner, RestorePurchasesObserver(Ref.ObjectRef<Any?>(), this))
        model.navigation.observe(viewLifecycleOwner, FragmentEventObserver(this, 1))
        // refresh is called only after every observer is registered.
        model.refresh()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The order helper is released and all view references are dropped, so that nothing keeps
        // the old view alive.
        orderHelper?.release()
        orderHelper = null
        contentView = null
        recyclerView = null
        loadingStatus = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of activities started for the purchase are handled by the model.
        model.onActivityResult(requestCode, resultCode, data)
    }

    override fun getActivityAsBase(): BaseActivity? = activity as? BaseActivity

    /**
     * A fragment with no activity counts as finishing.
     */
    override fun isFinishing(): Boolean = activity?.isFinishing ?: true

    /**
     * Only the message is shown, as a long toast, and only while the fragment has a context.
     */
    fun showMessage(message: String?, title: String?) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /** Closes the screen with a result (the code's other name for closeWithResult). */
    fun updateState(resultCode: Int, data: Intent?) {
        closeWithResult(resultCode, data)
    }

    /**
     * Closes the screen the same way updateState does.
     */
    fun setState(resultCode: Int, data: Intent?) {
        closeWithResult(resultCode, data)
    }
}
