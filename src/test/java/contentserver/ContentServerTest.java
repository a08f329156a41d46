/*
 * Talks to the local content server over plain HttpURLConnection to check its request handling.
 * post wraps a request body in the nd XML envelope and posts it to the nd address, and read drains
 * a stream as UTF-8. One test checks that sign-in accepts only the right password and returns a
 * service url pointing back at the same server. The other checks that the v2 search filters
 * articles by its query and that an unknown API path answers 404.
 */
package contentserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;

public class ContentServerTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private String post(String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(rule.server.ndUrl()).openConnection();
        // setDoOutput turns the request into a POST with a body; if the server answers with an
        // error status, getInputStream then throws and the test fails.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The type attribute picks the server's operation; every request here uses id 0.
            out.write(("<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='" + type + "'>" + body
                    + "</request></nd>").getBytes(StandardCharsets.UTF_8));
        }
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void signInChecksTheCredentials() throws Exception {
        String auth = "<service-name>PressReader</service-name><authentication><user-name>anna@example.com</user-name><user-password>";
        // A wrong password still comes back as a readable response, with error code 102 in its
        // body rather than an HTTP error status.
        assertTrue(post("universal-register", auth + "wrong</user-password></authentication>").contains("<error-code>102</error-code>"));
        String ok = post("universal-register", auth + "reader1</user-password></authentication>");
        // The whole response is the assertion message, so a failure prints what the server
        // actually sent.
        assertTrue(ok, ok.contains("<first-name>Anna</first-name>") && ok.contains("<service-url>" + rule.server.ndUrl()));
    }

    @Test
    public void searchFiltersTheArticles() throws Exception {
        String found = read(new URL(rule.server.apiUrl() + "v2/search?Query=bridge&Languages=en").openStream());
        // A totalCount of 1 means "bridge" matches just the one article.
        assertTrue(found, found.contains("Harbour bridge reopens") && found.contains("\"totalCount\":1"));
        // getResponseCode reads the status without throwing, unlike getInputStream, so a 404 can
        // be asserted.
        assertEquals(404, ((HttpURLConnection) new URL(rule.server.apiUrl() + "v9/nothing").openConnection()).getResponseCode());
    }
}
