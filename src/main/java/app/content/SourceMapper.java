/*
 * Holds one shared instance per mode. The file mode returns a Single of a link action. With direct
 * upload enabled it wraps the file as a local-file action. Otherwise it makes a secured download
 * request, reusing a stored token while it is valid or first fetching a new OAuth token, and maps
 * the result through Mapper.URL_MAPPER.
 */
package app.content;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.io.File;
import java.io.IOException;

import app.util.SecuredDownloadsToken;
import app.openflow.Mapper;
import kotlin.jvm.internal.Intrinsics;
import app.di2.AppContainer;
import app.download3.AuthErrorConsumer;
import app.core.SubscriptionState;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import app.links.LinkResolver;

/**
 * Three mappings chosen by mode. Mode 0 ignores its input, mode 1 reads a subscription's premium flag, and mode
 * 2 turns a file into an upload target.
 */
public final class SourceMapper implements Function {
    public static final SourceMapper identityMapper;
    public static final SourceMapper fieldMapper;
    public static final SourceMapper fileTokenMapper;
    public final int mode;

    static {
        identityMapper = new SourceMapper(0);
        fieldMapper = new SourceMapper(1);
        fileTokenMapper = new SourceMapper(2);
    }

    public SourceMapper(int i) {
        this.mode = i;
    }

    @Override // Function
    public final Object apply(Object obj) throws IOException {
        switch (this.mode) {
            case 0:
                // Ignores obj entirely and returns an already-complete Completable.
                return CompletableEmpty.INSTANCE;
            case 1:
                return ((SubscriptionState) obj).isPremium;
            default:
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "file");
                // Direct upload skips all token handling. The file is wrapped as a local-file
                // action and is not passed through URL_MAPPER.
                if (AppContainer.getInstance().getReaderSettings().useDirectUpload()) {
                    return Single.just(new LinkResolver.Action.LocalFile(file));
                }
                SecuredDownloadsToken securedDownloadsToken = new SecuredDownloadsToken();
                Single request;
                // A valid stored token is reused. Otherwise a client-credentials token request is
                // made first.
                if (securedDownloadsToken.isValid()) {
                    request = securedDownloadsToken.request(SecuredDownloadsToken.token, file);
                } else {
                    ApiRequest apiRequest = new ApiRequest("https://login.microsoftonline.com:443/", null, "<TENANT_ID>/oauth2/token");
                    apiRequest.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                    apiRequest.body = "client_id=<CLIENT_ID>&client_secret=<CLIENT_SECRET>&grant_type=client_credentials";
                    apiRequest.authorize = false;
                    // The form body is sent as written, with the url-encoded content type and
                    // without the service's authorization.
                    apiRequest.rawBody = true;
                    // AuthErrorConsumer runs on the token reply before ActionDispatcher receives
                    // it together with the token object and the file. Neither request is sent
                    // until subscription.
                    SingleDoOnSuccess tokenResponse = new SingleDoOnSuccess<>(apiRequest.fetchText(), AuthErrorConsumer.TOKEN_RESPONSE);
                    request = new SingleFlatMap<>(tokenResponse, new ActionDispatcher(securedDownloadsToken, file, 0));
                }
                return new SingleMap<>(request, Mapper.URL_MAPPER);
        }
    }
}
