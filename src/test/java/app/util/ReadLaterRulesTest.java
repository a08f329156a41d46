/*
 * Checks the read-later button while no reader is signed in. The Harbour town collection is opened
 * straight through the navigation controller, and the test waits until its feed shows one
 * article's row. A tap on that row's bookmark must then bring up the sign-in form, and the icon
 * must keep its unsaved drawable.
 */
package app.util;

import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.di2.AppContainer;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The read-later button's rules: without a signed-in reader it asks for sign-in and saves nothing. */
@RunWith(RobolectricTestRunner.class)
public class ReadLaterRulesTest {
    @Rule public ServerRule server = new ServerRule();

    private static final String TITLE = "City council approves new park";

    private void showHarbourTown(AppStart start) throws Exception {
        Collection harbour = new Collection();
        // The collection is built in code rather than opened by its link, so both identifiers get
        // the same value.
        harbour.id = harbour.collectionId = "harbour-town";
        harbour.name = "Harbour town";
        AppContainer.getInstance().getNavigationController().openCollectionWithProfile(start.router(), null, harbour, ContentData.EDITORS);
        // The row lookup returns null until the feed's list has bound the article, so this wait
        // lets callers use the row directly.
        start.waitUntil(() -> ReadLaterJobTest.row(start, TITLE) != null);
    }

    @Test
    public void withoutSignInTheButtonAsksForIt() throws Exception {
        AppStart start = AppStart.launch(server.server);
        showHarbourTown(start);
        View row = ReadLaterJobTest.row(start, TITLE);
        row.findViewById(R.id.bookmark_container).performClick();
        // The sign-in form counts as shown once its user name field appears anywhere in the
        // activity's views.
        start.waitUntil(() -> start.main.findViewById(R.id.user_name_input) != null);
        assertTrue(start.main.findViewById(R.id.user_name_input) != null);
        ImageView icon = row.findViewById(R.id.bookmark);
        // This is the row captured before the tap, and it still shows the outline icon, so the
        // article was not marked saved.
        assertEquals(R.drawable.ic_bookmark, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
