package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 24: the My Library tab opens MyLibraryFragment with its downloaded-issues strip and the saved articles (none yet). */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void myLibraryTabShowsDownloadsAndSavedArticles() throws Exception {
        AppStart start = AppStart.launch(server.server);
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> top(start) instanceof MyLibraryFragment && texts(start.main.findViewById(R.id.recycler_view)).contains("Saved articles"));

        assertTrue(top(start) instanceof MyLibraryFragment);
        List<String> texts = texts(start.main.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("My downloads"));
        // Nothing downloaded yet: the strip says so.
        assertTrue(texts.toString(), texts.contains(start.main.getString(R.string.my_library_no_downloads)));
        assertTrue(texts.toString(), texts.contains("Saved articles"));
        // The Read later collection is empty: its one page ends the feed, and no loading row stays.
        start.waitUntil(() -> !spinning(start.main.findViewById(R.id.recycler_view)));
        assertFalse(spinning(start.main.findViewById(R.id.recycler_view)));
    }

    private static boolean spinning(View view) {
        if (view instanceof ProgressBar && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (spinning(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static Fragment top(AppStart start) {
        List<Fragment> fragments = start.router().getChildFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
