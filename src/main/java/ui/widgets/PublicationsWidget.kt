package ui.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.Resource
import app.onboarding.Screen
import app.util.CoroutineUtils
import catalog.Publication
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * The onboarding page of publications to choose from: the list (or search) it was loaded with,
 * with a status view for loading, empty and error states. A changed publication replaces its
 * row, by cid.
 */
class PublicationsWidget : Fragment() {

    val publications = ArrayList<Publication>()
    var screen: Screen = Screen.Publications
    var loadingStatusView: LoadingStatusView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoadingStatusView(inflater.context).also { loadingStatusView = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingStatusView = null
    }

    /** A publication's row gets its new state; a publication not shown yet is added when [add]. */
    fun bindPublication(publication: Publication, add: Boolean) {
        val at = publications.indexOfFirst { it.cid == publication.cid }
        if (at >= 0) {
            publications[at] = publication
        } else if (add) {
            publications.add(publication)
        }
    }

    fun clear() {
        publications.clear()
    }

    /** The page's publications from a loaded resource; other states show on the status view. */
    fun load(resource: Resource<*>, screen: Screen) {
        this.screen = screen
        val data = (resource as? Resource.SuccessState<*>)?.data as? List<*>
        data?.filterIsInstance<Publication>()?.let { publications.addAll(it) }
        loadingStatusView?.let { CoroutineUtils.showState(resource, it, null, null) }
    }

    companion object
}
