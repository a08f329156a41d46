package app.search3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.di2.AppContainer;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import static testsupport.AppStart.texts;

/** A profile's collection opens as a feed of its articles; the collections popup switches to another one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void collectionFeedAndSwitchThroughPopup() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Collection harbour = new Collection();
        harbour.id = "harbour-town";
        harbour.collectionId = "harbour-town";
        harbour.name = "Harbour town";
        AppContainer.getInstance().getNavigationController().openCollectionWithProfile(start.router(), null, harbour, ContentData.EDITORS);
        View root = start.main.getWindow().getDecorView();
        // the collection's articles (the stand-in's "Local" articles of The Daily Note) under its name
        start.waitUntil(() -> texts(root).contains("City council approves new park"));
        assertEquals("Harbour town", ((TextView) top(start).findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(texts(root).contains("Harbour bridge reopens after repairs"));
        assertTrue(texts(root).contains("The Daily Note")); // each row names its title
        // the toolbar's collections button shows once the profile's collections are in; it opens the popup
        View menu = top(start).findViewById(R.id.collection_menu);
        start.waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        start.waitUntil(() -> row(start, "Market watch") != null);
        assertTrue(texts(start.dialogs().getView()).contains("Harbour town"));
        // picking another collection opens it in place of the popup
        row(start, "Market watch").performClick();
        // the popup closes and the picked collection opens over the screen (on the dialog router)
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof CollectionFragment
                && texts(start.dialogs().getView()).contains("Coffee prices climb"));
        View picked = start.dialogs().getTopFragment().getView();
        assertEquals("Market watch", ((TextView) picked.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(texts(picked).contains("Markets close higher"));
        assertFalse(texts(picked).contains("City council approves new park"));
    }

    static View top(AppStart start) {
        return start.router().getTopFragment().getView();
    }

    /** The popup's row showing the given collection name. */
    static View row(AppStart start, String name) {
        View dialog = start.dialogs().getView();
        RecyclerView list = dialog == null ? null : dialog.findViewById(R.id.collections_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }
}
