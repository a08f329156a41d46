package app.catalog;

import app.content.XmlRequestCallable;

import com.evsanor.pressreader.android.core.Service;

/**
 * Maps a flag to an empty list or to a request run for the service.
 */
public final class ServiceFallbackMapper implements io.reactivex.functions.Function {
    /**
     * Executes the follow-up action depending on the flag.
     *
     * @param value flag emitted by the access check.
     * @return single emitting the resulting list.
     */
    @Override
    public final Object apply(Object value) {
        Service service = this.service;
        Boolean flag = (Boolean) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flag, "it");
        // A true flag emits kotlin.collections.EmptyList.INSTANCE without any request. Only a false flag builds
        // XmlRequestCallable for this service, and only that branch gets subscribeOn(io.reactivex.schedulers.Schedulers.io()).
        return flag.booleanValue() ? io.reactivex.Single.just(kotlin.collections.EmptyList.INSTANCE) : io.reactivex.Single.fromCallable(new XmlRequestCallable(service, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** Service supplied to downstream handlers. */
    public final Service service;

    /**
     * Creates the mapper with the provided service.
     *
     * @param service current service.
     */
    public ServiceFallbackMapper(Service service) {
        this.service = service;
    }
}
