/*
 * One RxJava Function whose behaviour kind selects. Kind 0 refreshes a service's profile data and
 * passes the service on. Kind 1 pulls the Key string out of a JSON object, and kind 2 pulls out
 * the Articles array. The three constants hold kinds 0, 1 and 2.
 */
package events;

import com.google.gson.JsonElement;

import app.di2.AppContainer;

import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements io.reactivex.functions.Function {

    public static final ResultMapper SERVICE_UPDATER = new ResultMapper(0);

    public static final ResultMapper KEY_EXTRACTOR = new ResultMapper(1);

    public static final ResultMapper ARTICLES_EXTRACTOR = new ResultMapper(2);

    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        switch (this.kind) {
            case 0:
                ServiceRefreshEvent serviceRefreshEvent = (ServiceRefreshEvent) obj;
                Intrinsics.checkNotNullParameter(serviceRefreshEvent, "it");
                AppContainer.getInstance().getProfileStore().refresh(serviceRefreshEvent.service, false);
                // Listeners are notified only after the refresh call for this service has
                // returned.
                AppContainer.getInstance().getProfileStore().notifyChanged();
                return serviceRefreshEvent.service;
            case 1:
                return ((JsonElement) obj).getAsJsonObject().get("Key").getAsString();
            // This branch covers kind 2 and any other value. For example, an object with an
            // Articles array yields that array, while a missing member or a non-object input makes
            // the call throw.
            default:
                return ((JsonElement) obj).getAsJsonObject().get("Articles").getAsJsonArray();
        }
    }
}
