/*
 * Process-wide holder of lazily built singletons: an HTTP client, persistent storage, a storage
 * session used as a queue, and a ping emitter that combines all three. appContext must be set
 * before storage is first needed, because storage reads it on first access and both the queue and
 * the ping emitter reach storage. Kotlin's default lazy is synchronized, so each object is built
 * once even when several threads request it first. Each nested factory is the initializer for one
 * of these singletons.
 */
package compass;


import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.galrerel.compass.core.PingEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import newsroom.NewsroomClient;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.Lazy;

import app.storage.StorageSession;

import app.data.sources.DataSources;

import kotlinx.coroutines.Dispatchers;

import storage.PersistentStorage;

@SuppressLint({"StaticFieldLeak"})
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    // Read by the storage and HTTP client factories. It must be assigned before storage is first
    // used, and before the HTTP client if debug logging is wanted.
    public static Context appContext;
    // Building the emitter also forces the HTTP client, the queue and storage.
    public static final Lazy pingEmitter = LazyKt.lazy(PingEmitterFactory.INSTANCE);
    public static final Lazy storage = LazyKt.lazy(StorageFactory.INSTANCE);
    public static final Lazy httpClient = LazyKt.lazy(HttpClientFactory.INSTANCE);
    public static final Lazy queue = LazyKt.lazy(QueueFactory.INSTANCE);

    public final StorageSession getQueue() {
        return (StorageSession) queue.getValue();
    }

    public final PersistentStorage getStorage() {
        return (PersistentStorage) storage.getValue();
    }

    public static final class PingEmitterFactory extends Lambda<PingEmitter> implements Function0<PingEmitter> {
        public static final PingEmitterFactory INSTANCE = new PingEmitterFactory();

        public PingEmitterFactory() {
            super(0);
        }

        @Override
        public final PingEmitter invoke() {
            Object value = ServiceLocator.httpClient.getValue();
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            // The HTTP client is built first, then the queue, which builds storage itself;
            // getStorage then returns that same instance.
            return new PingEmitter(new DataSources((NewsroomClient) value, serviceLocator.getQueue(), serviceLocator.getStorage()));
        }
    }

    public static final class StorageFactory extends Lambda<PersistentStorage> implements Function0<PersistentStorage> {
        public static final StorageFactory INSTANCE = new StorageFactory();

        public StorageFactory() {
            super(0);
        }

        @Override
        public final PersistentStorage invoke() {
            Context context = ServiceLocator.appContext;
            // Storage cannot be created without a context. Access before appContext is set throws
            // here, and because lazy does not cache a failed initializer, the next access tries
            // again.
            if (context == null) {
                throw new IllegalStateException("Required value was null.");
            }
            // File work runs on the IO dispatcher.
            return new PersistentStorage(context, Dispatchers.getIO());
        }
    }

    public static final class HttpClientFactory extends Lambda<NewsroomClient> implements Function0<NewsroomClient> {
        public static final HttpClientFactory INSTANCE = new HttpClientFactory();

        public HttpClientFactory() {
            super(0);
        }

        @Override
        public final NewsroomClient invoke() {
            // BODY level logs headers and full bodies of every request and response, so only
            // debuggable builds use it.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            Context context = ServiceLocator.appContext;
            // A null context counts as not debuggable, so the client then logs nothing.
            boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            HttpLoggingInterceptor.Level level = debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
            Intrinsics.checkNotNullParameter(level, "<set-?>");
            loggingInterceptor.setLevel(level);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Restrict the client to HTTP/1.1 and validate the protocol list
            Protocol http11 = Protocol.HTTP_1_1;
            List protocols = CollectionsKt.toMutableList(CollectionsKt.listOf(http11));
            Protocol h2PriorKnowledge = Protocol.H2_PRIOR_KNOWLEDGE;
            ArrayList protocolsCopy = (ArrayList) protocols;
            // The list holds only HTTP/1.1, so none of these checks throws; they reject lists that
            // OkHttp's own protocols setter would refuse.
            if (!protocolsCopy.contains(h2PriorKnowledge) && !protocolsCopy.contains(http11)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("protocols must contain h2_prior_knowledge or http/1.1: ", protocols));
            }
            if (protocolsCopy.contains(h2PriorKnowledge) && protocolsCopy.size() > 1) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("protocols containing h2_prior_knowledge cannot use other protocols: ", protocols));
            }
            if (protocolsCopy.contains(Protocol.HTTP_1_0)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("protocols must not contain http/1.0: ", protocols));
            }
            if (protocolsCopy.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            protocolsCopy.remove(Protocol.SPDY_3);
            // As in OkHttp's protocols setter, a changed protocol list clears the route database.
            if (!Intrinsics.areEqual(protocols, builder.getProtocols$okhttp())) {
                builder.setRouteDatabase$okhttp(null);
            }
            List unmodifiableProtocols = Collections.unmodifiableList(protocols);
            Intrinsics.checkNotNullExpressionValue(unmodifiableProtocols, "unmodifiableList(protocolsCopy)");
            // Unmodifiable, so later changes to the local list cannot alter the client's
            // protocols.
            builder.setProtocols$okhttp(unmodifiableProtocols);
            // Network interceptors run after application interceptors, so the logging interceptor
            // sees each request before the User-Agent header is set, and its log leaves that
            // header out.
            builder.getNetworkInterceptors$okhttp().add(new UserAgentInterceptor());
            builder.getInterceptors$okhttp().add(loggingInterceptor);
            return new NewsroomClient(new OkHttpClient(builder));
        }
    }

    public static final class QueueFactory extends Lambda<StorageSession> implements Function0<StorageSession> {
        public static final QueueFactory INSTANCE = new QueueFactory();

        public QueueFactory() {
            super(0);
        }

        @Override
        public final StorageSession invoke() {
            // Takes the lazily built storage, so storage and queue share one instance.
            return new StorageSession(ServiceLocator.INSTANCE.getStorage());
        }
    }
}
