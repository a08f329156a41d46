/*
 * An empty marker type whose constructor accepts a CatalogManager but keeps nothing of it.
 */
package events;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

public final class CatalogHolder {

    public CatalogHolder(CatalogManager catalogManager) {}
}
