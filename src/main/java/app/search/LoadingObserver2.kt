package app.search

import androidx.lifecycle.Observer
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.LoadingStatusView

/** While the current service's catalog is loading, the local store shows the loading status. */
class LoadingObserver2(private val fragment: LocalStoreHubFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val status = fragment.view?.findViewById<LoadingStatusView>(R.id.local_store_hub_loading) ?: return
        if (value) status.showLoading(fragment.getString(R.string.loading_publications)) else status.hide()
    }
}
