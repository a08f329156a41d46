/*
 * Cancellable task that calls open on each item returned by the catalog's getItemsCopy, then
 * reports the refresh to the catalog.
 */
package app.download;

import app.core.TaskExecutor;

public final class CacheRefresher extends TaskExecutor.CancellableTask
{
    public final MyLibraryCatalog owner;

    public CacheRefresher(MyLibraryCatalog myLibraryCatalog)
    {
        owner = myLibraryCatalog;
    }

    public void run()
    {
        for (Issue item : owner.getItemsCopy())
        {
            item.open();
        }

        // This call runs once, after the loop has opened every item.
        MyLibraryCatalog.onItemsRefreshed(owner);
    }
}
