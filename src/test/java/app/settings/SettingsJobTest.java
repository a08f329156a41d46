package app.settings;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.IssueReaderJobTest;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.oem.Main;

import accounts.AccountsJobTest;
import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

/**
 * More opens the settings; ticking "Smart zoom" there turns the reader's smart zoom off and back on.
 * A theme picked there recreates the screen, and a start screen picked there is the first screen at the next start.
 * A sleep postponement picked there keeps the reader's screen on until that long passes without a touch.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void moreOpensSettingsAndSmartZoomToggles() throws Exception {
        AppStart start = AppStart.launch(server.server);
        assertTrue(AccountsJobTest.openFromMore(start, R.id.button_settings) instanceof SettingsFragment);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemSmartZoom) != null);
        View row = start.main.findViewById(R.id.settings_itemSmartZoom);
        assertEquals("Smart zoom", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        CheckBox box = row.findViewById(R.id.checkbox);
        boolean before = AppContainer.getInstance().userSettings.smartZoomEnabled();
        assertEquals(before, box.isChecked());
        // The storage path row names the storage in use, the default one here.
        View storage = start.main.findViewById(R.id.settings_itemStoragePath);
        assertEquals("Default storage", ((TextView) storage.findViewById(R.id.tvDescription)).getText().toString());

        box.performClick();
        start.idle();
        assertEquals(!before, AppContainer.getInstance().userSettings.smartZoomEnabled());
        box.performClick();
        start.idle();
        assertEquals(before, AppContainer.getInstance().userSettings.smartZoomEnabled());
    }

    @Test
    public void termsOfUseWithNoAppForTheLinkLeavesTheSettingsOpen() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemTermsOfUse) != null);
        // no app on this device opens the link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View row = start.main.findViewById(R.id.settings_itemTermsOfUse);
        assertTrue(row.isShown());
        row.performClick();
        start.idle();
        assertTrue(row.isShown());
    }

    @Test
    public void themeRecreatesTheScreenAndTheChosenStartScreenOpensAtTheNextStart() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemTheme) != null);
        // The HotSpot and Debug sections are off here: neither their rows nor their titles show.
        List<String> texts = AppStart.texts(start.main.findViewById(R.id.fragment_container_view));
        assertTrue(texts.contains("Reading"));
        assertFalse(texts.contains("HotSpot"));
        assertFalse(texts.contains("Debug"));

        pick(start, R.id.settings_itemTheme, "Light");
        // The activity is recreated (a new Main) and shows the settings again.
        Main recreated = start.controller.get();
        assertNotSame(start.main, recreated);
        start.waitUntil(() -> recreated.findViewById(R.id.settings_itemStartScreen) != null);
        View startScreen = recreated.findViewById(R.id.settings_itemStartScreen);
        assertEquals("For you", ((TextView) startScreen.findViewById(R.id.tvDescription)).getText().toString());

        pick(start, R.id.settings_itemStartScreen, "Downloaded");
        assertEquals("Downloaded", ((TextView) startScreen.findViewById(R.id.tvDescription)).getText().toString());

        // The user leaves the app and starts it again from the launcher: My Library is the first screen.
        start.controller.pause().stop().destroy();
        AppStart next = AppStart.launch(server.server);
        assertTrue(top(next) instanceof app.ui.callbacks.MyLibraryFragment);
    }

    /** The reader's idle check (app.callbacks3.BaseActivity) reads System.currentTimeMillis(), which follows Robolectric's clock once instrumented. */
    @Test
    @Config(instrumentedPackages = "app.callbacks3")
    public void postponedSleepKeepsTheReaderScreenOnForTheChosenTime() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemSleep) != null);
        pick(start, R.id.settings_itemSleep, "15 min");
        assertEquals("15 min", ((TextView) start.main.findViewById(R.id.settings_itemSleep).findViewById(R.id.tvDescription)).getText().toString());

        IssueGrant.orderGranted(start, server.server, 0);
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, IssueReaderJobTest.openFromLibrary(start)).setup().get();
        start.idle();
        assertTrue(keptOn(reader));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(keptOn(reader));
        // Fifteen minutes with no touch: the screen may sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(keptOn(reader));
    }

    private static boolean keptOn(NewspaperView reader) {
        return (reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Taps the settings row (on the shown Main) and then the choice of that text in its dialog. */
    private static void pick(AppStart start, int row, String choice) throws InterruptedException {
        View item = start.controller.get().findViewById(row);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        start.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        int index = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (choice.equals(String.valueOf(list.getAdapter().getItem(i)))) index = i;
        }
        list.performItemClick(null, index, index);
        start.idle();
    }

    private static Fragment top(AppStart start) {
        List<Fragment> fragments = start.router().getChildFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
