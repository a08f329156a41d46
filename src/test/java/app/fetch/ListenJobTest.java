package app.fetch;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.ixdadex.ArticleFragment;
import app.playback.PlaybackService;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The article's Listen (its more menu's row) opens the player, which shows the article's title and whose play button
 * reads the article aloud (the issue reader's listen button: IssueListenJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ListenJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void listenOpensThePlayerThatReadsTheArticle() throws Exception {
        AppStart start = AppStart.launch(server.server);
        PlaybackService service = bindPlaybackService();
        ArticleFragment article = start.openArticle(article("Festival de música en la plaza").id);
        TextToSpeech tts = listen(start, article, service);
        RadioFragment player = player(start, start.dialogs());
        assertTrue(shadowOf(tts).getLastSpokenText(), shadowOf(tts).getLastSpokenText().startsWith("Festival de música en la plaza."));
        // A guest may not read Gaceta del Sur: the story's first paragraph alone is read.
        assertTrue(shadowOf(tts).getLastSpokenText().contains("La plaza mayor acoge esta semana un festival de música."));
        assertFalse(shadowOf(tts).getLastSpokenText().contains("La entrada a todos los conciertos es gratuita."));
        // While it reads, the playing notification names the article.
        android.app.Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Festival de música en la plaza", playing.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The player shows the article's publication, the article's title and the time left of its reading.
        start.waitUntil(() -> !"0:00".equals(texts(player).get(3)));
        assertEquals(java.util.Arrays.asList("Gaceta del Sur", "Festival de música en la plaza"), texts(player).subList(0, 2));
        assertNotEquals("0:00", texts(player).get(3));
        // The speed button steps the reading from normal to one and a half times, as the session tells its clients.
        tap(start, player, R.id.playback_control_speed);
        start.waitUntil(() -> player.getViewModel().serviceConnection.playbackState.getValue().getPlaybackSpeed() != 1f);
        assertEquals(1.5f, player.getViewModel().serviceConnection.playbackState.getValue().getPlaybackSpeed(), 0.001f);
    }

    /**
     * Dana, on a trial, signs up at the start screen; the home built under the start screen then asks as her:
     * its cells show her paid titles' stories whole, also after a pull, and Listen started from the feed reads one whole.
     */
    @Test
    public void signedInTrialHearsHerFeedStoryWhole() throws Exception {
        PlaybackService service = bindPlaybackService();
        AppStart start = app.onboarding3.FreeTrialJobTest.signUp(server, "dana@example.com", "reader3");
        View yes = start.dialogs().getTopFragment().requireView().findViewById(R.id.btn_yes);
        assertTrue(yes.isShown());
        yes.performClick();
        ContentData.Article coffee = article("Coffee prices climb"), festival = article("Festival de música en la plaza");
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0 && app.homefeed.NewsFeedJobTest.cellText(start, coffee).contains(coffee.paragraphs[1]));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = start.router().getTopFragment().requireView().findViewById(R.id.swipe_refresh_layout);
        for (int pulls = 0; pulls < 2; pulls++) {
            for (ContentData.Article story : List.of(coffee, festival)) {
                start.waitUntil(() -> app.homefeed.NewsFeedJobTest.cellText(start, story).contains(story.paragraphs[1]));
                assertTrue(app.homefeed.NewsFeedJobTest.cellText(start, story), app.homefeed.NewsFeedJobTest.cellText(start, story).contains(story.paragraphs[1]));
            }
            if (pulls == 0) {
                ((androidx.recyclerview.widget.RecyclerView) start.router().getTopFragment().requireView().findViewById(R.id.recycler_view)).scrollToPosition(0);
                start.idle();
                assertTrue(swipe.isShown());
                start.pull(swipe);
                start.waitUntil(() -> !swipe.isRefreshing());
            }
        }
        app.ui.callbacks.OrderJobTest.tap(cell(start, coffee));
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment && ((ArticleFragment) start.router().getTopFragment()).getHasLoaded());
        TextToSpeech tts = listen(start, (ArticleFragment) start.router().getTopFragment(), service);
        // The feed's stories are read one after another from the one opened.
        String first = shadowOf(tts).getSpokenTextList().get(0);
        assertTrue(first, first.startsWith("Coffee prices climb.") && first.contains(coffee.paragraphs[1]));
    }

    /**
     * Without a text-to-speech engine service on the device, listening is a row of the article's more menu: Listen, then
     * play on the player; returns the engine once it has spoken.
     */
    private static TextToSpeech listen(AppStart start, ArticleFragment article, PlaybackService service) throws InterruptedException {
        View more = article.getContentBinding().articleToolsBlock.findViewById(R.id.tools_more_icon);
        assertTrue(more.isShown());
        more.performClick();
        start.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (AppStart.texts(row).contains("Listen")) row.performClick();
        }
        RadioFragment player = player(start, start.dialogs());
        start.waitUntil(() -> service.controller.currentTrack != null);
        tap(start, player, R.id.playback_control_play);
        TextToSpeech tts = engineReady(start);
        start.waitUntil(() -> shadowOf(tts).getLastSpokenText() != null);
        return tts;
    }

    /** The home feed's cell of the story, scrolled to as a reader does. */
    private static View cell(AppStart start, ContentData.Article story) {
        return app.ui.callbacks.OrderJobTest.cell(start.router().getTopFragment().getView(), R.id.recycler_view, a -> story.title.equals(a.getText(true).text));
    }


    private ContentData.Article article(String title) {
        for (ContentData.Article a : server.server.data.articles.values()) {
            if (a.title.equals(title)) return a;
        }
        throw new AssertionError(title);
    }

    /** The system binds the media browser to the playback service; Robolectric needs its binder handed over. */
    static PlaybackService bindPlaybackService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, PlaybackService.class);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component);
        PlaybackService service = Robolectric.buildService(PlaybackService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        return service;
    }

    /** The player on top of the router it opened in. */
    static RadioFragment player(AppStart start, RouterFragment router) throws InterruptedException {
        start.waitUntil(() -> router.getTopFragment() instanceof RadioFragment);
        RadioFragment player = (RadioFragment) router.getTopFragment();
        start.waitUntil(() -> Boolean.TRUE.equals(player.getViewModel().serviceConnection.connectionState.getValue()));
        return player;
    }

    static void tap(AppStart start, RadioFragment player, int id) {
        View button = player.requireView().findViewById(id);
        assertTrue(button.isShown());
        button.performClick();
        start.idle();
    }

    /** The text-to-speech engine reports ready (the device's engine does so once it has started). */
    static TextToSpeech engineReady(AppStart start) throws InterruptedException {
        start.waitUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    static List<String> texts(RadioFragment player) {
        return AppStart.texts(player.requireView());
    }
}
