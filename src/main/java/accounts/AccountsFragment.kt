/*
 * Runs the account management screen: a list of accounts and the details of the selected one,
 * shown either in one pane or in two panes, depending on which containers the inflated layout has.
 * The menu router always holds the list as its root. In one pane, details are pushed onto that
 * same stack; in two panes, they go on a separate content router. The selected service is the
 * state these methods share: it is saved and restored across recreation and cleared when the list
 * comes back into view. Changes to services or reader settings lead to refreshAccount, and
 * onViewCreated must run before any method that touches the routers.
 */
package accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import app.core.ReachabilityMonitor
import app.di2.AppContainer
import app.ui4.BaseFragment3
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import events.ServiceEvents
import fragments.FragmentCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ui.transitions.NavBar.HelpSection

class AccountsFragment : BaseFragment3(), ReachabilityMonitor.ServicesListener, AccountsListFragment.AccountsListCallbacks, AccountDetailsFragment.Callbacks {
    /**
     * Set in onViewCreated from the layout; it decides which router receives details fragments and
     * whether the toolbar shows a back arrow.
     */
    var singlePane: Boolean = false
    /**
     * The service whose details are open, or null when none is; it is kept across recreation under
     * the "selectedService" key.
     */
    private var selectedService: Service? = null
    var listFragment: AccountsListFragment? = null
    var toolbar: Toolbar? = null
    /**
     * Assigned only in onViewCreated; refreshContent, getTopFragment, updateToolbar and
     * onDestroyView use it unchecked, so they need the view to exist.
     */
    lateinit var menuRouterFragment: RouterFragment
    /**
     * Stays null in the one-pane layout.
     */
    var contentRouterFragment: RouterFragment? = null

    /**
     * Lives with the fragment instance rather than the view, so it stays false when the view is
     * recreated.
     */
    private var initialArgsPending = true

    val subscriptions = CompositeDisposable()
    // The Java listeners add their work under this name.
    @JvmField val disposables: CompositeDisposable = subscriptions
    val servicesSubject = ServiceEvents()
    /**
     * Added to both routers in onViewCreated and removed in onDestroyView, so the toolbar follows
     * every push and pop.
     */
    private val routerCallbacks = FragmentCallbacks().apply {
        onFragmentDetached = { _, _ ->
            updateToolbar()
            if (singlePane && menuRouterFragment.stackSize() == 1) {
                selectedService = null
            }
        }
        onFragmentAttached = { _, _, _ -> updateToolbar() }
    }

    override fun getTitle(): String =
        getString(R.string.my_account)

    override fun shouldShowDivider(): Boolean = true
    /**
     * Does nothing without an activity or a selection; device accounts get the reset-activation
     * title, others get sign-out.
     */
    override fun onPanelChanged() {
        val activity = activity ?: return
        selectedService?.let { service ->
            val builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder.setTitle(getString(if (service.isDeviceAccount()) R.string.reset_activation else R.string.sign_out))
            builder.setMessage(service.displayName)
            builder.setPositiveButton(R.string.btn_yes, SelectionDialogClickListener(this, activity, service, 0))
            builder.setNegativeButton(R.string.btn_no, ActivityDismissClickListener(this))
            builder.show()
        }
    }

    /**
     * Opens details only when the selected id changes: with id 5 selected, passing id 5 does
     * nothing, while id 7 pushes a new details fragment. A null service, or one no longer found in
     * storage, refreshes the list instead.
     */
    override fun setSelectedService(service: Service?) {
        if (service == null || AppContainer.getInstance().dataStorage.getService(service.serviceId) == null) {
            refreshContent()
            return
        }

        // Before onViewCreated there are no routers, so the service is not stored either.
        if (!::menuRouterFragment.isInitialized) return

        if (selectedService == null || selectedService!!.serviceId != service.serviceId) {
            selectedService = service
            val accountDetailsFragment = AccountDetailsFragment.newInstance(service, true, true)
            if (singlePane) {
                menuRouterFragment.push(accountDetailsFragment)
            } else {
                contentRouterFragment?.push(accountDetailsFragment)
            }
        }
    }

    override fun getSelectedService(): Service? {
        return selectedService
    }

    /**
     * In one pane this pops back to the list root, then clears the selection and reloads the list.
     */
    override fun refreshContent() {
        if (isFinishing) return
        if (singlePane) {
            menuRouterFragment.popToRoot()
        }
        selectedService = null
        listFragment?.reloadAccounts(true)
        listFragment?.reloadAccounts(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppContainer.getInstance().trackerProvider.showAccount(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This only restores the field; no details fragment is pushed here.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedService")) {
            selectedService = savedInstanceState.getParcelable("selectedService")
        }
        return inflater.inflate(R.layout.accounts, container, false)
    }

    /**
     * When no services are left, the screen is left through pageController; otherwise the list is
     * refreshed in place.
     */
    fun refreshAccount() {
        if (!AppContainer.getInstance().dataStorage.hasServices()) {
            selectedService = null
            pageController.navigateBack(routerFragment)
        } else {
            refreshContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        // clear rather than dispose keeps the container usable, so onViewCreated can add
        // subscriptions again when the view is recreated.
        subscriptions.clear()
        // Relies on onViewCreated having initialized the lateinit menu router.
        menuRouterFragment.removeLifecycleCallbacks(routerCallbacks)
        contentRouterFragment?.removeLifecycleCallbacks(routerCallbacks)
    }

    override fun onDetach() {
        super.onDetach()
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Marks the accounts section each time the fragment resumes.
        navController.selectSection(this, HelpSection.ACCOUNTS)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null selection is written, under the same key that onCreateView reads.
        if (selectedService != null) {
            outState.putParcelable("selectedService", selectedService)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar?.apply {
            setTitle(R.string.my_account)
            setNavigationOnClickListener(ToolbarClickListener(this@AccountsFragment, 1))
        }
        // Without a separate menu container the layout shows a single pane
        singlePane = view.findViewById<View>(R.id.fragment_menu) == null
        if (singlePane) {
            // In one pane, a single container holds both the list and the details stacked above
            // it.
            menuRouterFragment = view.findViewById<FragmentContainerView>(R.id.fragment_container).getFragment<RouterFragment>()
        } else {
            menuRouterFragment = view.findViewById<FragmentContainerView>(R.id.fragment_menu).getFragment<RouterFragment>()
            contentRouterFragment = view.findViewById<FragmentContainerView>(R.id.fragment_container).getFragment<RouterFragment>()
        }
        // After recreation, the router may already hold the list at the bottom of its stack. The
        // safe cast yields null if that bottom entry is another type, and a new list is then set
        // as root.
        if (menuRouterFragment.stackSize() > 0) {
            listFragment = menuRouterFragment.fragmentStack()[0] as? AccountsListFragment
        }
        if (listFragment == null) {
            listFragment = AccountsListFragment().apply {
                singlePanel = singlePane
            }
            menuRouterFragment.setRoot(listFragment!!)
        }
        updateToolbar()
        menuRouterFragment.addLifecycleCallbacks(routerCallbacks)
        contentRouterFragment?.addLifecycleCallbacks(routerCallbacks)
        // Added to subscriptions so that tearing down the view clears it.
        subscriptions.add(AppContainer.getInstance().readerSettings.subscribe(this))
        AppContainer.getInstance().readerSettings.refreshIfStale()
        // Emissions are moved to the main thread before refreshAccount touches fragments and
        // views.
        subscriptions.add(servicesSubject.changes.observeOn(AndroidSchedulers.mainThread()).subscribe { refreshAccount() })
        // The service_id argument is applied only once, after the routers exist, so a recreated
        // view does not reopen that service.
        if (initialArgsPending) {
            initialArgsPending = false
            // If no stored service matches the id (including the -1 default), nothing is selected.
            if (args.containsKey("service_id")) {
                AppContainer.getInstance().dataStorage.getService(args.getLong("service_id", -1))?.let { service ->
                    setSelectedService(service)
                }
            }
        }
    }

    /**
     * The content router wins when it has entries. In two panes with an empty content stack, the
     * list on the menu router is returned.
     */
    fun getTopFragment(): BaseFragment3? = when {
        contentRouterFragment != null && contentRouterFragment!!.stackSize() > 0 -> contentRouterFragment!!.topBaseFragment
        menuRouterFragment.stackSize() > 0 -> menuRouterFragment.topBaseFragment
        else -> null
    }

    override fun onSettingsRequested() {
        val activity = activity ?: return
        selectedService?.let { service ->
            val builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder.setTitle(R.string.delete_account_confirmation_title)
            builder.setMessage(R.string.delete_account_confirmation_body)
            builder.setPositiveButton(R.string.btn_yes, ServiceDialogClickListener(this, activity, service))
            builder.setNegativeButton(R.string.btn_no, ModelDialogClickListener(this, 0))
            builder.show()
        }
    }

    /**
     * In one pane, the back arrow shows only when something sits above the list (size 2 or more);
     * a null icon removes it. In two panes, a content stack of exactly 1 falls back to the
     * my-account title instead of the top fragment's title.
     */
    fun updateToolbar() {
        if (singlePane) {
            val navigationIcon = toolbar?.run {
                if (menuRouterFragment.stackSize() > 1) {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_white_24dp, context.theme)
                } else {
                    null
                }
            }
            toolbar?.setNavigationIcon(navigationIcon)
        }
        var title = getTopFragment()?.title
        if (title == null || !singlePane && (contentRouterFragment?.stackSize() ?: 0) == 1) {
            title = getString(R.string.my_account)
        }
        toolbar?.setTitle(title)
    }

    /**
     * Skipped while finishing; refreshAccount is posted to the UI thread because it changes
     * fragments and views.
     */
    override fun accept(services: List<Service>) {
        if (!isFinishing) {
            activity?.runOnUiThread { refreshAccount() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The top fragment gets the result first; in two panes, this is the content router's top.
        getTopFragment()?.onActivityResult(requestCode, resultCode, data)

        val hotzoneController = AppContainer.getInstance().mediaStore
        // Only these two request codes refresh the media store, while every result is also passed
        // to the ads manager.
        if (requestCode == 22001 || requestCode == 22002) {
            hotzoneController.refresh()
        }
        AppContainer.getInstance().adsManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        // The Java listeners name the companion under both names.
        @JvmField val INSTANCE: Companion = this
        @JvmField val companion: Companion = this
    }
}
