package app.search3;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The collection feed's error path: a collection the server doesn't know (404) is asked for again a few times with a pause, then no more, and the screen says it could not load. */
@RunWith(RobolectricTestRunner.class)
public class CollectionErrorTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void unknownCollectionStopsAsking() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // the app's own "open this screen" intent (Main.handleForceOpenFragment), as a notification sends it
        start.controller.newIntent(new Intent(start.main, start.main.getClass()).putExtra("forceOpenFragment", "CollectionFragment")
                .putExtra("bookmarkId", "zzz9").putExtra("profileId", ContentData.EDITORS));
        start.waitUntil(() -> start.router().getTopFragment() instanceof CollectionFragment);
        assertTrue(start.router().getTopFragment() instanceof CollectionFragment);
        // the first request and three more, 2 s apart (a bare retry had asked ~20 times a second for good)
        for (int i = 0; i < 120; i++) {
            start.idle();
            Thread.sleep(100);
        }
        long asked = server.server.restPaths.stream().filter(p -> p.contains("collections/zzz9/items")).count();
        assertTrue(String.valueOf(asked), asked >= 1 && asked <= 4);
        View status = start.router().getTopFragment().getView().findViewById(R.id.collection_loading_status_view);
        assertTrue(status.isShown());
        assertTrue(AppStart.texts(status).toString(), AppStart.texts(status).contains("No connection. Check your network and try again."));
    }
}
