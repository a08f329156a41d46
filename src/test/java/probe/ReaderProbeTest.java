package probe;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import app.download.Issue;
import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "xhdpi")
public class ReaderProbeTest {
    @Rule public ServerRule server = new ServerRule();

    static void shot(android.app.Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView().getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void granted() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = IssueGrant.orderGranted(start, server.server, 0);
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> { RecyclerView d = start.main.findViewById(R.id.downloads_recycler_view); return d != null && d.getChildCount() > 0; });
        ((RecyclerView) start.main.findViewById(R.id.downloads_recycler_view)).getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        start.waitUntil(() -> (started[0] = shadowOf(start.main).getNextStartedActivity()) != null);
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, started[0]).setup().get();
        start.waitUntil(() -> reader.renderView.getDisplayBox().items[0].cachedBitmap != null);
        RecyclerView slider = reader.pageSliderCompact.pageView;
        // other input: the last spread item (page 4)
        slider.getChildAt(2).findViewById(R.id.page_slider_page_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.err.println("PROBE after page4 tap: page=" + reader.renderView.getCurrentPage().number + " " + AppStart.texts(reader.getWindow().getDecorView()));
        // harmless mistake: tapping the page already shown
        slider.getChildAt(2).findViewById(R.id.page_slider_page_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.err.println("PROBE same page tap: page=" + reader.renderView.getCurrentPage().number);
        start.waitUntil(() -> reader.renderView.getDisplayBox().items[0].cachedBitmap != null);
        shot(reader, "reader-page4");
        float z0 = reader.renderView.zoom;
        com.evsanor.pressreader.android.IssueReaderJobTest.class.getName();
        System.err.println("PROBE zoom before=" + z0);
    }

    @Test
    public void refused() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = IssueDownloadJobTest.orderAndSync(start);

        for (int i = 0; i < 30; i++) { Thread.sleep(100); start.idle(); }
        System.err.println("PROBE refused flags=" + Integer.toHexString(issue.getFlags()) + " openable=" + issue.isOpenable() + " completed=" + issue.isCompleted() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        start.main.findViewById(R.id.tab_my_library).performClick();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); start.idle(); }
        System.err.println("PROBE library texts=" + AppStart.texts(start.main.getWindow().getDecorView()));
    }
}
