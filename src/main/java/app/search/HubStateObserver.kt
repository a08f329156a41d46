package app.search

import androidx.lifecycle.Observer
import app.home2.CatalogNavigationEvent

/** Once the service's catalog is settled (NoCatalog), the hub on top loads its sections again. */
class HubStateObserver(private val fragment: LocalStoreHubFragment) : Observer<CatalogNavigationEvent> {
    override fun onChanged(value: CatalogNavigationEvent) {
        if (value is CatalogNavigationEvent.NoCatalog) {
            (fragment.topFragment as? PublicationsHubFragment)?.refreshSections(null, true)
        }
    }
}
