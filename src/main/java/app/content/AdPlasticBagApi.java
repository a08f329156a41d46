/*
 * Builds and sends one "get-ad-plastic-bag" request whose body is a screen-size element followed
 * by one item element per issue. It then returns the IssueAttributes collected from each item
 * element of the response. An empty issue list still sends the screen-size element and can return
 * an empty list.
 */
package app.content;

import android.util.Pair;

import app.download.Issue;
import app.ui.ScreenMetrics;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads2.IssueAttributes;

public final class AdPlasticBagApi {

    public static List<IssueAttributes> fetchAdPlasticBags(Service service, List<Issue> issues) throws Exception {
        NdRequest request = new NdRequest("get-ad-plastic-bag", false);
        final List<IssueAttributes> items = new ArrayList<>();
        StringBuilder rqBody = new StringBuilder()
                .append(screenSizeXml());

        for (Issue issue : issues) {
            String tpl = "<item cid=\"%1$s\" date=\"%2$s\"/>";
            // The US locale keeps digits and separators independent of the device language, so the
            // server always gets month/day/year.
            String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(issue.getIssueDate());
            rqBody.append(String.format(tpl, issue.getCid(), date));
        }
        request.extraXml = rqBody.toString();
        // The listener has to be attached before sendRequest, because it adds to items as the
        // response is parsed.
        request.rootElement.getChild("item").setStartElementListener(new ItemAttributesListener(items));
        request.sendRequest(service, null);
        return items;
    }

    public static String screenSizeXml() {
        Pair<Integer, Integer> size = ScreenMetrics.getScreenSize();
        // Scale is fixed at 1; width and height come straight from ScreenMetrics.
        return String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", size.first, size.second);
    }

}
