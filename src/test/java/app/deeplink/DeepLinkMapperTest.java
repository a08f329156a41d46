/*
 * Checks how DeepLinkMapper turns a matched web-link path and a title lookup result into an app
 * Uri. Each test builds the path's Matcher with publicationLink and hands it, with a Uri.Builder,
 * to the mapper. It then calls apply with the lookup result: a JSON object carrying a CID, or JSON
 * null for an unknown title.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web-link rules: a text-view link carries no date; an unknown title keeps only the query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkMapperTest {
    // The publication pattern of the web-link mapping (accounts.TaskHandler kind 2).
    private static Matcher publicationLink(String path) {
        // For "/gb/the-daily-note/textview", the greedy third group takes "textview" and the
        // fourth group stays unmatched.
        Matcher matcher = Pattern.compile("/([^/]+)/([^/]+)/?([^/]*)/?(textview)?", Pattern.CASE_INSENSITIVE).matcher(path);
        // The match must run here, because the mapper reads groups from this Matcher and groups
        // are only readable after a successful match.
        matcher.matches();
        return matcher;
    }

    @Test
    public void textViewLinkOpensTheLatestIssue() {
        JsonObject found = new JsonObject();
        found.addProperty("CID", "tdn1");
        Uri textView = (Uri) new DeepLinkMapper(new Uri.Builder(), publicationLink("/gb/the-daily-note/textview")).apply(found);
        assertEquals("tdn1", textView.getQueryParameter("cid"));
        assertEquals(null, textView.getQueryParameter("date"));
    }

    @Test
    public void unknownPublicationKeepsOnlyTheQuery() {
        Uri.Builder builder = new Uri.Builder().appendQueryParameter("utm", "mail");
        Uri uri = (Uri) new DeepLinkMapper(builder, publicationLink("/xx/no-such-title")).apply(JsonNull.INSTANCE);
        // A builder given no path can yield a null path, so null and "" both count as empty here.
        assertEquals("", uri.getPath() == null ? "" : uri.getPath());
        assertEquals(null, uri.getQueryParameter("cid"));
        assertEquals("mail", uri.getQueryParameter("utm"));
    }
}
