package app.search

import androidx.lifecycle.Observer
import app.home2.Rect2

/** Once the service's catalog is settled (NoCatalog), the hub on top loads its sections again. */
class HubStateObserver(private val fragment: LocalStoreHubFragment) : Observer<Rect2> {
    override fun onChanged(value: Rect2) {
        if (value is Rect2.NoCatalog) {
            (fragment.topFragment as? PublicationsHubFragment)?.refreshSections(null, true)
        }
    }
}
