/*
 * Launches the app against the test content server and waits for start-up to finish its catalog
 * sync. It then checks the catalog's state and looks up one title by the service's name. The wait,
 * not a fixed delay, decides when the checks may run.
 */
package com.evsanor.pressreader.android.core.catalog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.CatalogLoader;
import app.di2.AppContainer;
import catalog.Publication;
import contentserver.ServerRule;
import services.ServiceLocator;
import testsupport.AppStart;

/** The start-up syncs the service's catalog from the server (titles stored, sync date stamped, not due again). */
@RunWith(RobolectricTestRunner.class)
public class CatalogSyncJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void startSyncsTheServiceCatalog() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Service service = ServiceLocator.getCurrentService();
        CatalogManager catalog = CatalogLoader.getCatalog(service, false);
        // The key joins a fixed prefix with the service id. The wait ends only once the stored
        // value rises above the default 0, so the catalog checks run after a sync has stamped it.
        start.waitUntil(() -> AppContainer.getInstance().getServerConfig().preferences.getLong("CatalogUpdateDate_" + service.serviceId, 0) > 0);

        assertFalse(catalog.isEmpty());
        assertFalse(catalog.isOutdated());
        // The lookup uses the service's name and the title code tdn1. The expected title is the
        // one the test server's data gives that code.
        Publication title = AppContainer.getInstance().getDocumentRepository().findPublication(service.getName(), "tdn1");
        assertNotNull(title);
        assertEquals("The Daily Note", title.getTitle());
    }
}
