package observers

import androidx.lifecycle.Observer
import app.core.Resource
import app.search.PublicationsListFragment
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * Follows a screen's refresh flag; the kind picks the screen. Kind 1 (publication list): while the
 * catalog is read and nothing is shown yet, the loading status view spins.
 */
class FragmentStateObserver(private val fragment: Any, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind != 1) return
        val list = fragment as PublicationsListFragment
        val status = list.view?.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view) ?: return
        if (value && list.listViewModel.getState().value !is Resource.SuccessState<*>) {
            status.showLoading(null)
        }
    }
}
