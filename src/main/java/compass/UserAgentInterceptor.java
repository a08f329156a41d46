/*
 * OkHttp interceptor that sets a fixed SDK identifier as the User-Agent of every outgoing request
 * before passing it down the chain.
 */
package compass;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request();
        Request.Builder builder = new Request.Builder(request);
        // header replaces rather than adds, so the request carries exactly one User-Agent value.
        builder.header("User-Agent", "CompassAndroidSDK/1.1.2");
        Request build = builder.build();
        return realInterceptorChain.proceed(build);
    }
}
