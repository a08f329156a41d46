/*
 * Performs one blocking HttpURLConnection call and turns the answer into text or JSON. getUrl
 * assembles the address. call opens the connection, sets timeouts, language, authorization and
 * body, then reads the status. callJson builds on call: it parses the text and unwraps
 * content-proxy envelopes. The caller sets the public fields before calling. call clears error at
 * its start and stores any failure there.
 */
package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One REST call to the content server: base URL + path + query parameters, an optional body, and
 * the service's token as "Authorization: Bearer" when authorize is set. A 200 answer is parsed as
 * JSON; any other status becomes a JsonException carrying the body and the code.
 */
public class RestRequest {
    public final Service service;
    public final String baseUrl;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public String method = "GET";
    public String body;
    public String contentType = "application/json; charset=UTF-8";
    public String tag;
    public String langCode;
    public boolean authorize = true;
    public boolean requireAuth;
    public boolean ignoreNotFound;
    public boolean headersAdded;
    public boolean useCache;
    public boolean rawBody;
    public Exception error;

    public RestRequest(String baseUrl, Service service, String path) {
        this.baseUrl = baseUrl;
        this.service = service;
        // A null path becomes empty, so getUrl and tag never see null; tag starts out equal to the
        // path.
        this.path = path == null ? "" : path;
        this.tag = this.path;
    }

    public String getUrl() {
        // An explicit baseUrl wins. Otherwise the root comes from Urls for this service. If there
        // is no root at all the result is null, which call reports as an IOException.
        String root = TextUtils.isEmpty(baseUrl) ? app.translation.Urls.INSTANCE.getBaseUrl(service) : baseUrl;
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        StringBuilder url = new StringBuilder(root);
        // Adds one slash only when neither side has one; for example, root api and path v1/books
        // give api/v1/books. An empty path adds nothing.
        if (!root.endsWith("/") && !path.isEmpty() && !path.startsWith("/")) {
            url.append('/');
        }
        url.append(path);
        // If the path already carries a query, further parameters follow an ampersand; otherwise
        // the first one opens the query with a question mark.
        char separator = path.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are dropped, and keys and values are form-encoded in the order they were
            // added.
            if (param.getValue() == null) {
                continue;
            }
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    public void addAuth(HttpURLConnection connection) {
        // With an empty or missing token the Authorization header is left off entirely.
        String token = service != null ? service.getToken() : null;
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
    }

    /** Sends the request on the calling thread and returns the answer's text. */
    public String call() throws Exception {
        // Resetting error keeps a failure from an earlier call on this instance from lingering.
        error = null;
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IOException("No server for " + path);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 5 seconds to connect and 60 seconds for each read of the answer.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod(method);
            // An explicit langCode overrides the value built from the device locale.
            connection.setRequestProperty("Accept-Language",
                    langCode != null ? langCode : buildAcceptLanguage(Locale.getDefault()));
            if (authorize) {
                addAuth(connection);
            }
            // Content-Type and the body are written only when the body is non-empty. Both must
            // happen before getResponseCode, because that call sends the request.
            if (!TextUtils.isEmpty(body)) {
                connection.setRequestProperty("Content-Type", contentType);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            headersAdded = true;
            int code = connection.getResponseCode();
            // Any 2xx status counts as success, but only 200 has its body read. A 204, for
            // example, returns empty text, which callJson turns into JsonNull.
            if (code >= 200 && code < 300) {
                return code == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : "";
            }
            String text = readBody(connection);
            // With ignoreNotFound set, a 404 reads as an empty answer instead of an error. The
            // error body has already been read at this point.
            if (code == HttpURLConnection.HTTP_NOT_FOUND && ignoreNotFound) {
                return "";
            }
            // The exception is stored in error as well as thrown, so the caller can inspect it
            // afterwards.
            throw error = new JsonException(text, code);
        } finally {
            connection.disconnect();
        }
    }

    /** The answer as JSON; an empty answer is JsonNull. Proxied answers are unwrapped from Data. */
    public JsonElement callJson() throws Exception {
        String text = call();
        // Empty text becomes JsonNull, so an empty success yields a value rather than a parse
        // error.
        JsonElement result = TextUtils.isEmpty(text) ? JsonNull.INSTANCE : JsonParser.parseString(text);
        // The envelope is detected from the URL text. Its Status must be success, in any letter
        // case, and its Data then replaces the result. Any other status turns Data's text into a
        // JsonException with code 200.
        if (getUrl().contains("useContentProxy") && result.isJsonObject()) {
            JsonObject object = result.getAsJsonObject();
            if (!"success".equalsIgnoreCase(object.get("Status").getAsString())) {
                throw error = new JsonException(String.valueOf(object.get("Data")), 200);
            }
            result = object.get("Data");
        }
        return result;
    }

    public static String buildAcceptLanguage(Locale locale) {
        String language = locale.getLanguage();
        // French in Canada, for example, gives fr-CA,fr; a locale with no country gives just fr.
        return TextUtils.isEmpty(locale.getCountry()) ? language : language + "-" + locale.getCountry() + "," + language;
    }

    public static String readBody(HttpURLConnection connection) {
        try {
            // The error stream can be null, and any read failure gives empty text, so the status
            // code is still reported.
            InputStream stream = connection.getErrorStream();
            return stream == null ? "" : read(stream);
        } catch (IOException e) {
            return "";
        }
    }

    static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Collects every chunk until the end of the stream and decodes only once at the end,
            // so a UTF-8 character split across two chunks still decodes whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
