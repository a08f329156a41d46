/*
 * Builds XML command requests, posts them to a content server, parses the XML reply and turns
 * server error codes into events or exceptions; it also has plain GET helpers that save a file or
 * stream XML into a SAX handler. Each request object is set up at construction for one of two
 * parsing modes: a tree parser (XmlNode) or android.sax listeners built with this request.
 * sendRequestWithTimeouts wraps the auth XML from buildAuthXml in the template from
 * buildClientInfoXml, posts it and reads the reply into fields, then acts on errorCode. All
 * requests share static state: the server manager, the serverUrls map keyed by currentServerKey,
 * and the pendingCommands queue that parseResponse fills and handleReloadCatalog drains.
 */
package app.content;

import android.net.TrafficStats;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import bus.EventBus;
import app.callbacks3.SharedFlags;
import config.AppConfiguration;
import app.core.MutableRef;
import app.core.NetworkUtils;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.download.BooleanBinder;
import app.download.IntBinder;
import files.FileUtils;
import logging.Logger2;
import app.server.ServerManager;
import app.auth.register.TextFieldSetter;
import app.util.DefaultServerManager;
import app.xml.XmlNode;
import app.catalog.CatalogLoader;
import catalog.CategoryFilter;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import account.AccountDevice;
import events.ServiceIdentity;
import events.ServiceRefreshEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.xml.sax.ContentHandler;

public final class NdRequest {

    /**
     * Chosen once, when the class is initialized, from SharedFlags.flag. resolveServerUrl also
     * uses this object as the monitor it waits on.
     */
    public static final ServerManager serverManager = (SharedFlags.flag.get() ?
            new DefaultServerManager() : new HostResolver());

    /**
     * Maps server keys to URLs. resolveServerUrl looks up currentServerKey here, and
     * getServerNames returns the keys.
     */
    public static final HashMap<String, String> serverUrls = new HashMap<>();
    /**
     * Every access to this list in this class synchronizes on the list itself, because reads in
     * handleReloadCatalog and writes in parseResponse can come from different requests.
     */
    public static final LinkedList pendingCommands = new LinkedList<>();
    /**
     * The same list object as pendingCommands, exposed with a typed element.
     */
    public static final LinkedList<Command> commands = pendingCommands;
    public static String currentServerKey;
    /**
     * Must be assigned before any request is constructed, because the constructor unboxes it.
     */
    public static Boolean isInstantApp;
    public String command;
    public RootElement rootElement;
    public Element responseElement;
    /**
     * Zero means the server reported no error. It is filled by parseResponse or by the listener
     * bound to error-code, and sendRequestWithTimeouts checks it after the connection closes.
     */
    public int errorCode;
    public String errorMessage;
    /**
     * Appended after the authentication block, or after body when auth is skipped.
     */
    public String extraXml = "";
    public boolean useParser;
    public XmlNode parser;
    public XmlNode responseNode;
    public boolean useService = true;
    public boolean includeClientInfo = true;
    public boolean requiresAuth = true;
    public boolean failoverEnabled = true;
    /**
     * Sent as the request content in place of the authentication block when buildAuthXml skips
     * auth.
     */
    public String body = "";
    public Element root;
    public ArrayList<AccountDevice> devices = new ArrayList<>();
    public String limitInfo = null;

    public NdRequest(String commandName, boolean withParser) {
        // The check runs before the argument is validated, so instant apps fail even with a valid
        // command name.
        if (isInstantApp) {
            throw new RuntimeException("Not supported for instant apps");
        }
        if (TextUtils.isEmpty(commandName)) {
            throw new NullPointerException();
        }
        command = commandName;
        useParser = withParser;
        // In parser mode the whole reply becomes an XmlNode tree that parseResponse walks later.
        // Otherwise the listener tree below handles the reply while it streams.
        if (useParser) {
            parser = new XmlNode();
        } else {
            rootElement = new RootElement("nd");
            Element commandElement = rootElement.getChild("command");
            // Shared between the two listeners below, so a command's name attribute and its data
            // text meet in one holder.
            MutableRef ref = new MutableRef<>();
            commandElement.setStartElementListener(new NameAttributeListener(ref));
            commandElement.getChild("data").setEndTextElementListener(new TextFieldSetter(ref, 1));
            responseElement = rootElement.getChild("response");
            root = responseElement;
            Element element = responseElement;
            // Runs when the response element opens, before the listeners of any of its children.
            element.setStartElementListener(new ListResetListener(this));
            Element element2 = responseElement;
            Element child = element2.getChild("error-code");
            child.setEndTextElementListener(new IntBinder(this, 1));
            Element element3 = responseElement;
            Element child2 = element3.getChild("error-message");
            child2.setEndTextElementListener(new BooleanBinder(this, 1));
            Element element4 = responseElement;
            Element child3 = element4.getChild("user-activations");
            Element child4 = child3.getChild("activation");
            // Fires once for each activation element, so devices can gain one entry per
            // activation. DeviceLimitException later carries these entries.
            child4.setStartElementListener(new DeviceListener(this));
            Element element5 = responseElement;
            Element child5 = element5.getChild("user-activations")
                    .getChild("user-name");
            child5.setTextElementListener(new ContentTextListener(this));
        }
    }

    /**
     * Sets up a GET with redirects followed and 30-second connect and read timeouts. The caller
     * opens the stream and must disconnect.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(30000);
        httpURLConnection.setRequestMethod("GET");
        return httpURLConnection;
    }

    /**
     * Returns true only when the status is exactly 200 and the stream has been saved. Any other
     * status, for example 404, returns false without an exception. Any Throwable is logged and
     * also yields false.
     */
    public static boolean downloadContent(Service service, String url, File file) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        boolean success = false;
        try {
            httpURLConnection = openConnection(url);
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                FileUtils.saveStream(inputStream, file.getAbsolutePath());
                if (service != null) {
                    // The time is stamped only after the save returns, so a failed save does not
                    // mark the service as updated.
                    service.lastUpdated = System.currentTimeMillis();
                }
                success = true;
            }
        } catch (Throwable throwable) {
            String message = "downloadContent failed from " + url;
            Logger2.logger.setTag("HttpRequestHelper");
            Logger2.logger.error(throwable, message);
        } finally {
            // A failed download leaves no partial file behind
            if (!success) {
                file.delete();
            }
            FileUtils.closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return success;
    }

    /**
     * Errors from openConnection reach the caller. Failures while reading or parsing are logged
     * and swallowed, so a handler can end up with a partial result and no exception.
     */
    public static void getContent(String url, ContentHandler contentHandler) throws Exception {
        HttpURLConnection connection = openConnection(url);
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
            if (AppContainer.getInstance().getServerConfig().isLogEnabled()) {
                // With logging on, the body is read whole so it can be logged before parsing.
                // readLine drops line breaks and the lines are joined with no separator.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine);
                }
                String responseText = stringBuilder.toString();
                Logger2.Tree logger2 = Logger2.logger;

                logger2.setTag("HttpRequestHelper");
                logger2.info(url + "->\n" + responseText);
                Xml.parse(responseText, contentHandler);
            } else {
                // Without logging, the stream goes straight to the parser as UTF-8.
                Xml.parse(inputStream, Xml.Encoding.UTF_8, contentHandler);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getContent failed from ");
            sb.append(url);
            Logger2.Tree logger22 = Logger2.logger;
            logger22.setTag("HttpRequestHelper");
            logger22.error(e, sb.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.logError(e);
                }
            }
            connection.disconnect();
        }
    }

    /**
     * A service with its own non-empty URL skips the server manager entirely.
     */
    public static String resolveServerUrl(Service service) {
        if (service != null && !TextUtils.isEmpty(service.getUrl())) {
            return service.getUrl();
        }
        // Wait until the server manager has finished its current run
        synchronized (serverManager) {
            // The condition is checked again after each wake-up or 60-second timeout, so the
            // method returns only once the manager reports it is not running. An interrupt is
            // logged and the wait goes on.
            while (serverManager.isRunning()) {
                try {
                    serverManager.wait(60000L);
                } catch (InterruptedException e) {
                    Logger2.logError(e);
                }
            }
        }
        // Resolved from the entry for currentServerKey after any switch in progress has finished.
        return serverManager.resolveUrl(serverUrls.get(currentServerKey));
    }

    /**
     * Null or empty text comes back unchanged. Otherwise the HTML entities are encoded, so "A&B"
     * becomes "A&amp;B".
     */
    public final String xmlEscape(String text) {
        return !TextUtils.isEmpty(text) ? TextUtils.htmlEncode(text) : text;
    }

    /**
     * The order of the names follows HashMap iteration, not insertion order.
     */
    public static String[] getServerNames() {
        HashMap<String, String> hashMap = serverUrls;
        String[] strArr = new String[hashMap.size()];
        Iterator<String> it = hashMap.keySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            strArr[i] = it.next();
            i++;
        }
        return strArr;
    }

    public final String buildAuthXml(Service service) {
        // Returns the plain body when the request does not use a service, needs no auth, or has no
        // service.
        if (!useService || !requiresAuth || service == null) {
            return body + extraXml;
        }
        // The user-name slot takes service.secondaryUrl and the activation-number slot takes the
        // token without escaping. The last %s inside authentication is filled with an empty
        // string.
        return String.format(Locale.US, "<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%d</client-number>%s</authentication>",
                new Object[]{xmlEscape(service.getName()), xmlEscape(service.secondaryUrl), service.token,
                        Integer.valueOf(AppContainer.getInstance().appInfo.getClientNumber()), ""}) + extraXml;
    }

    /**
     * Returns a format template, not finished XML. The request element still holds two %s slots,
     * one for the command and one for the body. In the long form they are written %%s so that the
     * first format pass turns them into %s.
     */
    public final String buildClientInfoXml() {
        String defaultServiceName = AppContainer.getInstance().appInfo.defaultServiceName;
        AppConfiguration.Settings settings = AppContainer.getInstance().getAppConfiguration().settings;
        if (includeClientInfo) {
            // With pressDisplay on, the version element takes appInfo.version; otherwise it
            // repeats appVersion.
            String version = settings.pressDisplay ? AppContainer.getInstance().appInfo.version
                    : AppContainer.getInstance().appInfo.appVersion;
            Object[] objArr = new Object[12];
            objArr[0] = xmlEscape(version);
            objArr[1] = xmlEscape(AppContainer.getInstance().appInfo.appVersion);
            String clientSubtype = "AndroidPhone";
            // The client subtype depends only on DeviceUtils.isTablet.
            if (DeviceUtils.isTablet()) {
                clientSubtype = "AndroidTablet";
            }
            objArr[2] = xmlEscape(clientSubtype);
            objArr[3] = xmlEscape(AppContainer.getInstance().appInfo.systemManufacturer);
            objArr[4] = xmlEscape(AppContainer.getInstance().appInfo.systemModel);
            objArr[5] = xmlEscape(AppContainer.getInstance().appInfo.systemPlatform);
            objArr[6] = xmlEscape(AppContainer.getInstance().appInfo.installKey);
            objArr[7] = xmlEscape(CategoryFilter.normalize(Locale.getDefault().getLanguage()));
            objArr[8] = xmlEscape(Locale.getDefault().getCountry());
            objArr[9] = xmlEscape(Locale.getDefault().getVariant());
            objArr[10] = xmlEscape(AppContainer.getInstance().appContext.getPackageName());
            objArr[11] = xmlEscape(defaultServiceName);
            return String.format("<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info><software>PRAndroid</software><version>%s</version><app-version>%s</app-version><client-type>PC</client-type><client-subtype>%s</client-subtype><system-manufacturer>%s</system-manufacturer><system-model>%s</system-model><system-platform>%s</system-platform><installkey1>%s</installkey1><client-locale-language>%s</client-locale-language><client-locale-country>%s</client-locale-country><client-locale-variant>%s</client-locale-variant><application-id>%s</application-id><default-service-name>%s</default-service-name><device-token>%s</device-token></client-info><request id='0' type='%%s'>%%s</request></nd>", new Object[]{objArr[0], objArr[1], objArr[2], objArr[3], objArr[4], objArr[5], objArr[6], objArr[7], objArr[8], objArr[9], objArr[10], objArr[11], xmlEscape(AppContainer.getInstance().getServerConfig().deviceToken)});
        }
        // Without client info, only the nd envelope and the request slots are sent.
        return "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='%s'>%s</request></nd>";
    }

    /**
     * Works on a copy taken under the lock and handles at most one ReloadCatalog command: the
     * first one found. The catalog load runs outside the lock, and all other queued commands stay
     * in place.
     */
    public final void handleReloadCatalog(Service service) {
        ArrayList list;
        synchronized (pendingCommands) {
            list = new ArrayList<>(pendingCommands);
        }
        for (Command command : (ArrayList<Command>) list) {
            if (!Command.ActionType.ReloadCatalog.equals(command.action)) {
                continue;
            }
            synchronized (pendingCommands) {
                pendingCommands.remove(command);
            }
            CatalogLoader.forService(service, false).load();
            break;
        }
    }

    public final void parseResponse() {
        // Only top-level children are examined. If there are several response nodes, the values
        // from the last one win.
        for (XmlNode xmlNode : this.parser.children) {
            if (xmlNode.tag.equals("command")) {
                Command command = new Command();
                command.setAction(xmlNode.attr("name"));
                // The data is the text of the first child, so a command with no children throws
                // IndexOutOfBoundsException.
                command.data = xmlNode.children.get(0).text;
                synchronized (pendingCommands) {
                    pendingCommands.add(command);
                }
            } else if (xmlNode.tag.equals("response")) {
                this.responseNode = xmlNode;
                if (xmlNode.hasChild("error-code")) {
                    // Parsed with Integer.parseInt, so error-code text that is not a number throws
                    // NumberFormatException out of sendRequestWithTimeouts.
                    this.errorCode = Integer.parseInt(this.responseNode.child("error-code").text);
                }
                if (this.responseNode.hasChild("error-message")) {
                    this.errorMessage = this.responseNode.child("error-message").text;
                }
            }
        }
    }

    /**
     * The method modifier and the inner block lock the same NdRequest.class monitor. The result
     * decides whether a connection failure is retried.
     */
    public static synchronized boolean canSwitchServer() {
        synchronized (NdRequest.class) {
            return serverManager.canSwitch();
        }
    }

    public final void execute(Service service, String url) throws Exception {
        sendRequest(service, url);
    }

    public final void sendRequest(Service service, String url) throws Exception {
        // Uses 30-second connect and read timeouts, the same as openConnection.
        sendRequestWithTimeouts(service, url, 30000, 30000);
    }

    public final void sendRequestWithTimeouts(Service service, String requestUrl, int connectTimeout, int readTimeout) throws Exception {
        // Tags this thread's sockets for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(1);
        if (!NetworkUtils.isConnected()) {
            throw new IOException("No network connection");
        }
        // A service is checked only when useService is set; a null service passes.
        if (this.useService && service != null && !service.enabled) {
            throw new IllegalArgumentException("Service is not valid");
        }
        String serverUrl = requestUrl;
        // An empty requestUrl means the URL is resolved from the service or the server manager. It
        // also makes failover possible below.
        if (TextUtils.isEmpty(requestUrl)) {
            serverUrl = resolveServerUrl(service);
        }
        URL url = new URL(serverUrl);
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setInstanceFollowRedirects(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setConnectTimeout(connectTimeout);
                httpURLConnection.setReadTimeout(readTimeout);
                httpURLConnection.setRequestProperty("User-Agent", AppContainer.getInstance().appInfo.userAgent);
                String format;
                try (OutputStream outputStream = httpURLConnection.getOutputStream();
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8")) {
                    // The request element of the template is formatted a second time. The command
                    // fills the type attribute and the auth XML (plus extraXml) fills the request body.
                    String template = buildClientInfoXml();
                    // Only the tail from the last request opening is passed to String.format, so a
                    // '%' inside an escaped client-info value is never read as a format specifier.
                    int cut = template.lastIndexOf("<request id='0' type='");
                    format = template.substring(0, cut) + String.format(template.substring(cut), new Object[]{this.command, buildAuthXml(service)});
                    outputStreamWriter.write(format);
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.command);
                stringBuilder.append("@");
                stringBuilder.append(serverUrl);
                stringBuilder.append(" [RQ]: ");
                // Credentials are left out of the log
                stringBuilder.append(format.replaceAll("<authentication>.*?</authentication>", "<authentication/>"));
                Logger2.getLogger().info(stringBuilder.toString());
                long currentTimeMillis = System.currentTimeMillis();
                inputStream = httpURLConnection.getInputStream();
                // The reply is buffered as a string for logging unless the command is get-titles
                // with logging off. In that one case it streams straight to the parser.
                if (!"get-titles".equals(this.command) || AppContainer.getInstance().getServerConfig().isLogEnabled()) {
                    String response;
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            stringBuilder2.append(readLine);
                        }
                        response = stringBuilder2.toString();
                    }
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(this.command);
                    stringBuilder3.append("@");
                    stringBuilder3.append(serverUrl);
                    stringBuilder3.append(" (wc:");
                    // Logs the values of the response's wc header next to the elapsed time.
                    stringBuilder3.append(httpURLConnection.getHeaderFields().get("wc"));
                    stringBuilder3.append("), ");
                    stringBuilder3.append(System.currentTimeMillis() - currentTimeMillis);
                    stringBuilder3.append("ms, [RS]: ");
                    stringBuilder3.append(response);
                    Logger2.getLogger().debug(stringBuilder3.toString());
                    if (this.useParser) {
                        this.parser.parse(response);
                        parseResponse();
                    } else {
                        Xml.parse(response, this.rootElement.getContentHandler());
                    }
                } else if (this.useParser) {
                    this.parser.parse(inputStream);
                    parseResponse();
                } else {
                    Xml.parse(inputStream, Xml.Encoding.UTF_8, this.rootElement.getContentHandler());
                }
                // Runs only after a reply parsed without an exception. Every branch sets enabled
                // to true. A reader-settings sync is requested only when errorCode is 0, the
                // service was not enabled and useService is set.
                if (service != null) {
                    service.touch();
                    if (errorCode != 0 || service.enabled || !useService) {
                        service.enabled = true;
                    } else {
                        service.enabled = true;
                        AppContainer.getInstance().getReaderSettings().requestSync();
                    }
                }
            } catch (SocketTimeoutException | SSLException | ConnectException e) {
                // Connection-level failure: switch to another server and retry when no explicit URL was given
                Logger2.logError(e);
                // The error is rethrown when the caller gave an explicit URL, when failover is
                // off, or when the manager cannot switch. Retries continue until one succeeds or
                // canSwitchServer returns false.
                if (!TextUtils.isEmpty(requestUrl) || !failoverEnabled || !canSwitchServer()) {
                    throw e;
                }
                Logger2.getLogger().trace("Switching server to "
                        + serverManager.resolveUrl(serverUrls.get(currentServerKey)) + ", Reason: " + e.getMessage());
                // The retry calls this method again with the same arguments. Because requestUrl is empty,
                // it resolves the server URL afresh after the switch.
                sendRequestWithTimeouts(service, requestUrl, connectTimeout, readTimeout);
                return;
            } catch (FileNotFoundException e) {
                Logger2.getLogger().warn(this.command + "@" + serverUrl + " (wc:"
                        + String.valueOf(httpURLConnection.getHeaderFields().get("wc"))
                        + "), [RS]: " + httpURLConnection.getResponseCode() + "\n"
                        + FileUtils.readStream(httpURLConnection.getErrorStream()).toString());
                throw e;
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                    Logger2.logError(e6);
                }
            }

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        // Error codes are checked only after the connection is released. For example, 204 on a
        // service that is not a device account posts ServiceRefreshEvent and returns. 204 with a
        // device-account service or no service goes on to reach handleReloadCatalog without
        // throwing.
        if (this.errorCode != 0) {
            Logger2.getLogger().warn(this.errorMessage + " (" + this.errorCode + ") on " + this.command);
            if (service != null && !service.isDeviceAccount()) {
                int errorCode = this.errorCode;
                // For services that are not device accounts, these codes post a
                // ServiceRefreshEvent, run the catalog reload step and return without throwing.
                if (errorCode == 203 || errorCode == 204 || errorCode == 206) {
                    EventBus.bus.post(new ServiceRefreshEvent(service));
                    handleReloadCatalog(service);
                    return;
                }
            }
            int errorCode = this.errorCode;
            if (errorCode == 204) {
                if (service != null) {
                    EventBus.bus.post(new ServiceIdentity(service));
                }
            } else if (errorCode == 201 || errorCode == 202) {
                throw new DeviceLimitException(this.errorCode, this.errorMessage, this.devices, this.limitInfo);
            } else {
                // Any other nonzero code throws, so the queued catalog reload is skipped.
                throw new ResponseException(this.errorCode, this.errorMessage);
            }
        }
        // Reached when errorCode is 0 or 204, so a queued ReloadCatalog command runs after the
        // request.
        handleReloadCatalog(service);
    }

    /**
     * One server-pushed command from a reply. Its action defaults to Action until setAction
     * recognizes a name.
     */
    public static final class Command {
        public String data;
        public ActionType action = ActionType.Action;

        public enum ActionType {
            Alert,
            ReloadCatalog,
            Action
        }

        /**
         * Matching ignores case. "reload_catalog" and "RELOADCATALOG" both give ReloadCatalog,
         * while an empty name or one that is not recognized, such as "foo", leaves the current
         * action unchanged.
         */
        public final void setAction(String name) {
            if (!TextUtils.isEmpty(name)) {
                if ("Alert".equalsIgnoreCase(name)) {
                    action = ActionType.Alert;
                } else if ("Action".equalsIgnoreCase(name)) {
                    action = ActionType.Action;
                } else if ("reload_catalog".equalsIgnoreCase(name) || "ReloadCatalog".equalsIgnoreCase(name)) {
                    action = ActionType.ReloadCatalog;
                }
            }
        }
    }
}
