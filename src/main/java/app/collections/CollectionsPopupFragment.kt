/*
 * Shows a popup list of collections. onAttach takes the view-model factory from the app component,
 * and onCreateView inflates the layout, passes the fragment arguments to the view model, observes
 * its issue and newspaper states, and sets up the toolbar and list. The view model is built lazily
 * with that factory, so onAttach must assign the factory before onCreateView first reads
 * collectionsViewModel. The view references live in nullable fields that onDestroyView clears.
 */
package app.collections

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import app.ui4.BaseFragment2
import androidx.core.view.ViewCompat
import collections.CollectionsViewModel
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.di2.AppContainer
import com.evsanor.pressreader.android.reading.seltanix.model.Collection

class CollectionsPopupFragment : BaseFragment2() {

    companion object {
        const val KEY_CID = "COLLECTIONS_CID"
        const val KEY_COLLECTIONS = "COLLECTIONS"
        const val KEY_PROFILE_ID = "COLLECTIONS_PROFILE_ID"
    }

    /**
     * The owner is the fragment itself, so the view model is scoped to this fragment. The factory
     * lambda runs only on first access, which is why viewModelProvider may still be unset at
     * construction.
     */
    private val collectionsViewModel: CollectionsViewModel by viewModels({ this }) {
        viewModelProvider
    }

    /**
     * Assigned only in onAttach, and only when the app component exists. Reading
     * collectionsViewModel while this is unset throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @JvmField var toolbar: Toolbar? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent = AppBootstrap.accessor
            .getComponent()

        if (appComponent != null) {
            viewModelProvider = (appComponent as AppComponent).viewModelFactoryProvider.get()
        }

        activity?.let { AppContainer.getInstance().trackerProvider.attachActivity(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.collections_popup, container, false)

        // A missing cid becomes an empty string. A missing collections list or profile id is
        // passed as null.
        collectionsViewModel.init(arguments?.getString(KEY_CID) ?: "",
            arguments?.getParcelableArrayList<Collection>(KEY_COLLECTIONS)
                ?.toList(),
            arguments?.getString(KEY_PROFILE_ID))

        collectionsViewModel.issuesState.observe(viewLifecycleOwner, UiStateObserver(this, 0))

        collectionsViewModel.newspapersState.observe(viewLifecycleOwner, ViewModelObserver(this, 0))

        toolbar = view.findViewById<Toolbar>(R.id.oem_collections_toolbar)
        loadingStatusView = view.findViewById<LoadingStatusView>(R.id.collections_loading_status_view)

        val recyclerView = view.findViewById<RecyclerView>(R.id.collections_list)

        this.recyclerView = recyclerView

        // Only the layout manager and the scroll listener need the list. The listener gets the
        // toolbar found in the same inflated view.
        if (recyclerView != null) {
            val toolbarView: Toolbar = view.findViewById(R.id.oem_collections_toolbar)

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addOnScrollListener(ToolbarScrollListener(toolbarView))
        }

        // The title and the logo are set to opposite visibilities: the title shows while the
        // feature is off, and the logo shows while it is on.
        toolbar?.findViewById<TextView>(R.id.oem_collections_title)?.visibility = if (!collectionsViewModel.isFeatureEnabled) View.VISIBLE else View.GONE
        toolbar?.findViewById<ImageView>(R.id.oem_collections_logo)?.visibility = if (!collectionsViewModel.isFeatureEnabled) View.GONE else View.VISIBLE
        toolbar?.findViewById<ImageView>(R.id.oem_collections_close)?.setOnClickListener {
            finish()
        }
        loadingStatusView?.button?.setOnClickListener { }

        // Asks for window insets to be dispatched again, starting at the root view of the new
        // hierarchy.
        ViewCompat.requestApplyInsets(view.findViewById<View>(R.id.root))

        return view
    }

    /**
     * The fragment can outlive its view, so these references are dropped here. A later
     * onCreateView sets them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        toolbar = null
        recyclerView = null
        loadingStatusView = null
    }
}
