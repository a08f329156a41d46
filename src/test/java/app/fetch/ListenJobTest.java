package app.fetch;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.media.MediaBrowserService;
import android.speech.tts.TextToSpeech;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.di2.AppContainer;
import app.playback.MediaPlaybackController;
import app.playback.PlaybackService;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import ui.transitions.FragmentFactory;

/**
 * Job 20: the player opened for an issue connects to the playback service, which builds the issue's
 * playlist from get-newspaper-radio and reads its first article aloud with text-to-speech.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void issuePlayerReadsFirstArticleAloud() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The system binds the media browser to the playback service; Robolectric needs its binder handed over.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, PlaybackService.class);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component);
        PlaybackService service = Robolectric.buildService(PlaybackService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);

        // What ArticleNavigator.openIssue does: the player with the issue's arguments.
        ContentData.Issue issue = server.server.data.publications.get(0).latest();
        FragmentFactory navigator = AppContainer.getInstance().getPreferenceManager();
        navigator.openFragment(start.router(), navigator.buildIssueArguments(issue.publication.name, issue.publication.cid,
                issue.date, ContentData.SERVICE_NAME, false), -1);
        start.waitUntil(() -> start.router().getTopFragment() instanceof RadioFragment);
        RadioFragment fragment = (RadioFragment) start.router().getTopFragment();
        PlayerViewModel player = fragment.getViewModel();
        start.waitUntil(() -> Boolean.TRUE.equals(player.serviceConnection.connectionState.getValue()));
        assertTrue(player.serviceConnection.connectionState.getValue());

        // Robolectric's media session does not route the controller's commands to the service's
        // session: they go to its callback here, as the system would deliver them.
        MediaPlaybackController.SessionCallback session = service.controller.new SessionCallback();
        session.onCustomAction("COMMAND_INIT_RADIO_PROVIDER", fragment.getArguments());
        start.waitUntil(() -> player.playlist != null && player.playlist.getRelatedItems() != null);
        assertEquals(2, player.playlist.getRelatedItems().size());

        session.onPlay();
        // The engine reports ready, then reads the current track.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        start.waitUntil(() -> shadowOf(tts).getLastSpokenText() != null);
        ContentData.Article first = issue.articles.get(0);
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken.startsWith(first.title + "."));
        assertTrue(spoken, spoken.contains(first.paragraphs[0]));
    }
}
