package testsupport;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import app.di2.AppContainer;
import app.download.Issue;
import contentserver.ContentData;
import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A test's own grant of an issue's activation (the licence stand-in always refuses): a licence answer
 * "Activated" for the issue, with its certificate, its page list and the addresses of its archives on
 * the content-server stand-in, built from the stand-in's data.
 */
public final class IssueGrant {
    private IssueGrant() {
    }

    /**
     * Orders the free title's latest issue (IssueDownloadJobTest.orderAndSync) while the user's "Wi-Fi only" setting
     * holds its download back on mobile data, points the issue's licence address at the test's grant, then puts the
     * device on Wi-Fi: the download activates against the grant, and this waits until the issue's files are on disk.
     */
    public static Issue orderGranted(AppStart start, ContentServer server, int screenshotProtection) throws Exception {
        AppContainer.getInstance().getAppContext().preferences.edit().putBoolean("data_access_wifi", true).commit();
        Issue issue = IssueDownloadJobTest.orderAndSync(start);
        ContentData.Issue data = server.data.issue(issue.getIssueKey());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/grant", exchange -> {
            byte[] body = answer(server, data, screenshotProtection).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        issue.listeners.clear();
        issue.listeners.add("http://127.0.0.1:" + http.getAddress().getPort() + "/grant?issue=" + data.id());
        ConnectivityManager manager = (ConnectivityManager) start.main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start.main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        start.waitUntil(issue::isCompleted);
        if (!issue.isCompleted()) {
            throw new AssertionError("the granted issue's files did not download");
        }
        return issue;
    }

    private static String answer(ContentServer server, ContentData.Issue data, int screenshotProtection) {
        String files = server.url() + "files/" + data.id() + "/";
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><ActivationResponse xmlns='http://tempuri.org/'>")
                .append("<StatusCode>Activated</StatusCode><Certificate>granted-").append(data.id()).append("</Certificate>")
                .append("<Issue>").append(data.id()).append("</Issue><LayoutVersion>").append(data.version).append("</LayoutVersion>")
                .append("<DocumentOptions><ScreenshotProtectionLevel>").append(screenshotProtection)
                .append("</ScreenshotProtectionLevel></DocumentOptions><DocumentInfo><IsRightToLeft>false</IsRightToLeft><Pages>");
        for (int page = 1; page <= data.pages; page++) {
            String section = "Front";
            for (ContentData.Article a : data.articles) {
                section = a.page <= page ? a.section : section;
            }
            xml.append("<Page Number='").append(page).append("' Name='").append(page).append("' Section='").append(section)
                    .append("' Width='600' Height='800' ZoomScales='100,200'/>");
        }
        xml.append("</Pages></DocumentInfo>");
        String[][] urls = {{"ThumbnailUrlsByWidth", "pages"}, {"ThumbnailUrlsByHeight", "small_pages"}, {"ZoomUrls", "zooms"},
                {"SmartLayoutUrls", "layout"}, {"WordIndexUrls", "index"}};
        for (String[] u : urls) {
            xml.append('<').append(u[0]).append("><Url>").append(files).append(u[1]).append("</Url></").append(u[0]).append('>');
        }
        return xml.append("</ActivationResponse>").toString();
    }
}
