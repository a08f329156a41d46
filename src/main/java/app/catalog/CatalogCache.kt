package app.catalog

import com.evsanor.pressreader.android.core.Service

/** The services' catalog caches (CatalogRegistry's managers), as the order screen resets them. */
object CatalogCache {
    /** Drops the service's stored catalog when clear is set, so the next load fetches it anew. */
    @JvmStatic
    fun reset(service: Service, clear: Boolean) {
        if (clear) {
            CatalogLoader.getCatalog(service, false)?.clearCatalog()
        }
    }
}
