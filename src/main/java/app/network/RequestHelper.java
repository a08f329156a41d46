/*
 * Builds an nd XML envelope for a request, POSTs it over HttpURLConnection and sorts the reply
 * into success or error. execute wraps the blocking send in a Single; send picks the server,
 * writes what body assembles (the client info from packageName, acceptLanguage and pushId, plus
 * the request's activation, escaped through escape), reads the reply through read and checks its
 * response element. An Exception thrown anywhere in send comes back as a DqError inside the
 * returned DqResponse rather than as a failed Single.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.evsanor.kioskoymas.android.hc.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.dq.DqActivation;
import app.dq.DqError;
import app.dq.DqRequest;
import app.dq.DqResponse;
import app.dq.DqSuccess;
import app.info.Resolver;
import app.xml.XmlNode;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import request.SessionRequestHelper;

/**
 * Sends a named nd command (DqRequest) to the content server and answers a DqResponse: the
 * response element on success, or the error (the server's error-code, or the failure of the call).
 * The server is the activation's own URL, else the app's server path (R.string.server_path)
 * resolved by the resolver.
 */
public class RequestHelper {
    public final Context context;
    public final Resolver resolver;
    public final Object connectivityHelper;
    public final SessionRequestHelper serviceMapper;
    public final Object generalAppInfo;
    public final String pushId;
    public final Locale acceptLanguage;
    public final String packageName;
    public final Object timeProvider;

    public RequestHelper(Context context, Resolver resolver, Object connectivityHelper, SessionRequestHelper serviceMapper,
                         Object generalAppInfo, String pushId, Locale acceptLanguage, String packageName, Object timeProvider) {
        this.context = context;
        this.resolver = resolver;
        this.connectivityHelper = connectivityHelper;
        this.serviceMapper = serviceMapper;
        this.generalAppInfo = generalAppInfo;
        this.pushId = pushId;
        this.acceptLanguage = acceptLanguage;
        this.packageName = packageName;
        this.timeProvider = timeProvider;
    }

    /**
     * fromCallable defers the network call until subscription, and subscribeOn(io) keeps it off
     * the subscriber's thread.
     */
    public static Single<DqResponse> execute(RequestHelper helper, DqRequest request) {
        return Single.fromCallable(() -> helper.send(request)).subscribeOn(Schedulers.io());
    }

    public DqResponse send(DqRequest request) {
        try {
            DqActivation activation = request.activation;
            // An activation whose serverUrl is null or empty falls back to the resolved
            // R.string.server_path, as does a request with no activation at all.
            String server = activation != null && !TextUtils.isEmpty(activation.serverUrl)
                    ? activation.serverUrl : resolver.resolveUrl(context.getString(R.string.server_path));
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Connecting and reading each wait at most 30 seconds; a timeout throws and the
                // outer catch returns it as a DqError.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
                // Closing the output stream here finishes the request body before the reply is
                // read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body(request).getBytes(StandardCharsets.UTF_8));
                }
                XmlNode answer = new XmlNode();
                answer.parse(read(connection.getInputStream()));
                // Only the child named response is examined; anything else in the reply is
                // ignored.
                XmlNode response = answer.child("response");
                // A reply without a response element becomes error code -1 with the message "No
                // response".
                if (response == null) {
                    return new DqResponse(new DqError(new ResponseException(-1, "No response")));
                }
                // The code is trimmed first, so " 0 " counts as success, while "12" gives a
                // ResponseException with code 12 and the error-message if present; a non-numeric
                // code makes parseInt throw, which the outer catch turns into a DqError.
                if (response.hasChild("error-code") && !"0".equals(response.child("error-code").text.trim())) {
                    String message = response.hasChild("error-message") ? response.child("error-message").text : null;
                    return new DqResponse(new DqError(new ResponseException(Integer.parseInt(response.child("error-code").text.trim()), message)));
                }
                return new DqResponse(new DqSuccess(response));
            } finally {
                // Runs on every way out of the inner try, including the early returns.
                connection.disconnect();
            }
        } catch (Exception e) {
            return new DqResponse(new DqError(e));
        }
    }

    String body(DqRequest request) {
        // Each value taken from the helper is escaped; a null locale gives an empty language
        // element.
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info>")
                .append("<software>PRAndroid</software>")
                .append("<application-id>").append(escape(packageName)).append("</application-id>")
                .append("<client-locale-language>").append(escape(acceptLanguage != null ? acceptLanguage.getLanguage() : "")).append("</client-locale-language>")
                .append("<device-token>").append(escape(pushId)).append("</device-token>")
                .append("</client-info><request id='0' type='").append(escape(request.name)).append("'>");
        DqActivation activation = request.activation;
        // Service name, user name and activation number are added only when the request carries an
        // activation.
        if (activation != null) {
            xml.append("<service-name>").append(escape(activation.serviceName)).append("</service-name><authentication><user-name>")
                    .append(escape(activation.userName)).append("</user-name><activation-number>")
                    .append(escape(activation.activationNumber)).append("</activation-number></authentication>");
        }
        // requestBody is appended unescaped, so it has to be XML that fits inside the request
        // element.
        return xml.append(request.requestBody).append("</request></nd>").toString();
    }

    static String escape(String text) {
        // Null becomes an empty string; other text is HTML-encoded, which also escapes quotes,
        // needed inside the type='...' attribute.
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    static String read(InputStream stream) throws java.io.IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read reports end of stream; the try closes the stream it
            // was given.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The reply is always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
