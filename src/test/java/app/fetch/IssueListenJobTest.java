package app.fetch;

import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static app.fetch.ListenJobTest.bindPlaybackService;
import static app.fetch.ListenJobTest.engineReady;
import static app.fetch.ListenJobTest.player;
import static app.fetch.ListenJobTest.tap;
import static app.fetch.ListenJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.IssueReaderJobTest;
import com.evsanor.pressreader.android.NewspaperView;

import accounts.AccountsJobTest;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

/**
 * The issue's player: the issue reader's listen button opens the player of the issue, which shows the title of the
 * article it reads, reads in the issue's language, goes on to the issue's next article, and whose previous button goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueListenJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void readerListenButtonReadsTheIssueArticleByArticle() throws Exception {
        // The stand-in's free title is a Spanish one here.
        server.server.data.publications.get(0).language = "es";
        AppStart start = AppStart.launch(server.server);
        bindPlaybackService();
        // The reader offers an issue's radio to a signed-in reader.
        AccountsJobTest.signIn(start, "ben@example.com", "reader2");
        // The licence stand-in refuses every activation: the test grants the ordered issue, which opens in the reader
        // from My Library.
        app.download.Issue granted = IssueGrant.orderGranted(start, server.server, 0);
        ContentData.Issue issue = server.server.data.issue(granted.getIssueKey());
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, IssueReaderJobTest.openFromLibrary(start)).setup().get();
        View listen = reader.findViewById(R.id.iv_tools_listen);
        start.waitUntil(listen::isShown);
        assertTrue(listen.isShown());
        listen.performClick();
        RadioFragment player = player(start, reader.flowRouter);
        // The issue is read section by section, in page order (get-newspaper-radio), from its first article.
        java.util.Map<String, List<ContentData.Article>> sections = new java.util.LinkedHashMap<>();
        for (ContentData.Article a : issue.articles) sections.computeIfAbsent(a.section, k -> new java.util.ArrayList<>()).add(a);
        List<ContentData.Article> articles = new java.util.ArrayList<>();
        sections.values().forEach(articles::addAll);
        start.waitUntil(() -> articles.get(0).title.equals(texts(player).get(1)));
        assertEquals(articles.get(0).title, texts(player).get(1));
        tap(start, player, R.id.playback_control_play);
        TextToSpeech tts = engineReady(start);
        // Read to its end (the engine here ends each reading at once), the article is followed by the next one.
        start.waitUntil(() -> shadowOf(tts).getLastSpokenText() != null && shadowOf(tts).getLastSpokenText().startsWith(articles.get(1).title + "."));
        assertTrue(shadowOf(tts).getLastSpokenText(), shadowOf(tts).getLastSpokenText().startsWith(articles.get(1).title + "."));
        assertEquals("es", shadowOf(tts).getCurrentLanguage().getLanguage());
        start.waitUntil(() -> articles.get(1).title.equals(texts(player).get(1)));
        assertEquals(articles.get(1).title, texts(player).get(1));
        tap(start, player, R.id.playback_control_prev);
        start.waitUntil(() -> articles.get(0).title.equals(texts(player).get(1)));
        assertEquals(articles.get(0).title, texts(player).get(1));
    }
}
