/*
 * Runs one of three background jobs, chosen by kind. Kind 0 renews an issue's download license on
 * its service, copies the returned expiry and limits onto the issue and stores it. Kind 1 reads a
 * params XML file into a map with lowercase keys. Any other kind returns a LibraryItemDownloader's
 * onComplete result. target must have the type that its kind casts to, or call() throws
 * ClassCastException.
 */
package app.core;

import app.content.IssueApi;
import app.content.NdRequest;
import app.di2.AppContainer;
import app.download.Issue;
import app.download.LibraryItemDownloader;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.util.StreamUtils;
import config.ParamsFileReader;
import java.io.FileInputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import kotlin.text.StringsKt;
import app.xml.XmlNode;

public final class CallableTask implements Callable {
    /**
     * 0 means license renewal, 1 means params file and any other value means downloader
     * completion; it also decides how target is cast.
     */
    public final int kind;
    public final Object target;

    public CallableTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Issue issue = (Issue) obj;
                // Reads the server's expiration-date reply; with the quoted Z and the UTC zone,
                // the value is taken as UTC with milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                NdRequest ndRequest = new NdRequest("renew-download-license", true);
                Format createDateFormat = IssueApi.createDateFormat();
                Object issueDate = issue.getIssueDate();
                if (issueDate == null) {
                    issueDate = "";
                }
                String formattedDate = createDateFormat.format(issueDate);
                // The request body is only the cid and the formatted issue date, as two XML
                // elements.
                ndRequest.extraXml = "<CID>" + issue.getCid() + "</CID><issueDate>" + formattedDate + "</issueDate>";
                ndRequest.sendRequest(AppContainer.getInstance().getDataStorage().getService(issue.getServiceName()), null);
                XmlNode responseNode = ndRequest.responseNode;
                // An unparsable expiration date makes parse throw ParseException out of call()
                // before anything is stored.
                issue.expiration = simpleDateFormat.parse(responseNode.getChild("expiration-date").value);
                String maxScreenshot = responseNode.getChild("max-screenshot").value;
                Number maxScreenshotValue = StringsKt.toIntOrNull(maxScreenshot);
                if (maxScreenshotValue != null) {
                    // A positive max-screenshot gives pendingPage 0 and zero or less gives 1; for
                    // example 5 gives 0 and 0 gives 1. A non-numeric value leaves pendingPage
                    // unchanged.
                    issue.pendingPage = Integer.valueOf(maxScreenshotValue.intValue() > 0 ? 0 : 1);
                }
                String ttsEnable = responseNode.getChild("TTS-enable").value;
                Number ttsEnableValue = StringsKt.toIntOrNull(ttsEnable);
                if (ttsEnableValue != null) {
                    // TTS-enable uses the same mapping: 1 gives status 0, 0 gives status 1, and a
                    // non-numeric value keeps the old status.
                    issue.status = ttsEnableValue.intValue() > 0 ? 0 : 1;
                }
                // The issue is written to the library database only after all its fields are
                // updated.
                MyLibraryItemDbAdapter.updateItem(issue);
                return issue;
            case 1:
                ParamsFileReader paramsFileReader = (ParamsFileReader) obj;
                Map linkedHashMap = new LinkedHashMap();
                FileInputStream openFileInput = paramsFileReader.context.openFileInput(paramsFileReader.fileName);
                try {
                    XmlNode root = new XmlNode();
                    root.load(openFileInput);
                    for (XmlNode param : root.children) {
                        String name = param.getAttribute("name");
                        Locale locale = Locale.US;
                        // Lowercasing with Locale.US gives keys that do not depend on the device
                        // locale. A repeated name overwrites the earlier value but keeps the first
                        // position in the LinkedHashMap.
                        String key = name.toLowerCase(locale);
                        String value = param.value;
                        linkedHashMap.put(key, value);
                    }
                } catch (Throwable th) {
                    // The stream is closed with the error attached, and then the error is
                    // rethrown.
                    StreamUtils.closeFinally(openFileInput, th);
                    throw th;
                }
                // On success the stream is closed with no pending error.
                StreamUtils.closeFinally(openFileInput, null);
                return linkedHashMap;
            default:
                return ((LibraryItemDownloader) obj).onComplete();
        }
    }
}
