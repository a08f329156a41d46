/*
 * Runs one of four background jobs chosen by kind, casting target and argument to the types that
 * job expects. The jobs send an NdRequest and wrap its response node in a Maybe, write a client
 * config to a private file as UTF-8 JSON, render an annotation page bitmap, or load featured
 * hotspot content from a one-hour preferences cache or from the network. A kind paired with
 * arguments of the wrong types fails with ClassCastException only when call runs.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.core.Maybe;
import app.di2.AppContainer;
import app.catalog.FeaturedViewModel;
import app.library2.ClientConfigRepository;
import app.util.FeaturedRepository;
import app.util.StreamUtils;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.newspaperview.AbstractAnnotationRenderer;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.functions.Functions;

import kotlin.Unit;

import kotlin.text.Charsets;

import hotspot.HotspotInfo;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class MultiTaskCallable implements Callable {
    /**
     * Selects the branch in call: 0, 1 and 2 each have their own case, and any other value runs
     * the featured-content branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final Object call() throws Exception  {
        switch (kind) {
            case 0: {
                NdRequest request = (NdRequest) target;
                Service service = (Service) argument;
                request.sendRequest(service, null);
                // responseNode is read only after sendRequest returns, and is handed to the caller
                // wrapped in Maybe.
                return Maybe.of(request.responseNode);
            }
            case 1:
                ClientConfigRepository repository = (ClientConfigRepository) target;
                JsonElement response = (JsonElement) argument;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(response, "$config");
                // MODE_PRIVATE without the append flag replaces any existing file of that name, so
                // each call leaves only the latest config.
                FileOutputStream stream = repository.context.openFileOutput(repository.fileName, Context.MODE_PRIVATE);
                Throwable localThrowable = (Throwable) null;
                try {
                    FileOutputStream it = stream;
                    String jsonElement = response.toString();
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "config.toString()");
                    byte[] bytes = jsonElement.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    it.write(bytes);
                    return Unit.INSTANCE;
                } catch (Throwable throwable) {
                    // The error is kept so that closeFinally in the finally block can take it into
                    // account when closing the stream, and it is then rethrown to the caller.
                    localThrowable = throwable;
                    throw throwable;
                } finally {
                    StreamUtils.closeFinally(stream, localThrowable);
                }
            case 2: {
                BaseRenderView.AnnotationRenderer renderer = (BaseRenderView.AnnotationRenderer) target;
                BaseRenderView.RenderTask task = (BaseRenderView.RenderTask) argument;
                // Reading the static field initializes the renderer class.
                int instanceCount = ((BaseRenderView.AnnotationRenderer) null).instanceCount;
                Objects.requireNonNull(renderer);
                Bitmap bitmap = renderer.renderPage(task.m_pageIndex);
                // If the annotation has moved to another page while rendering, the bitmap belongs
                // to a stale page and is dropped by throwing.
                if (renderer.annotation.m_page != task.m_pageIndex) {
                    throw new RuntimeException();
                }
                return bitmap;
            }
            default: {
                FeaturedViewModel model = (FeaturedViewModel) target;
                Service service = (Service) argument;
                Intrinsics.checkNotNullParameter(model, "this$0");

                AppContainer container = AppContainer.getInstance();
                SharedPreferences preferences = container.appContext.getSharedPreferences("FeaturedBy", Context.MODE_PRIVATE);
                // The cache lasts one hour: 60 × 60 × 1000 = 3,600,000 ms. When updatedAt was
                // never stored, the default of 0 makes the cache count as expired.
                boolean isCacheExpired = new Date().getTime() - preferences.getLong("updatedAt", 0) > 60L * 60L * 1000L;
                String responseString = "";

                String hotspotId = preferences.getString("hotspot_id", "");
                HotspotInfo hotspot = model.status;
                // Cached data is used only when the stored hotspot id equals the current hotspot's
                // id and the cache is still fresh; otherwise the network is asked.
                if (Intrinsics.areEqual(hotspotId, hotspot != null ? hotspot.id : null) && !isCacheExpired) {
                    String featuredData = preferences.getString("featured_data", "");
                    // A null featured_data value falls back to the empty string.
                    responseString = featuredData != null ? featuredData : responseString;
                } else {
                    FeaturedRepository featuredContentService = model.repository;
                    // Limit is fixed at 100, so the null check below always adds the limit
                    // parameter.
                    Integer limit = 100;
                    Objects.requireNonNull(featuredContentService);
                    Intrinsics.checkNotNullParameter(service, "service");
                    String _serviceStoragePrefix = "catalog/v1/featured/hotspot";
                    ApiRequest request = new ApiRequest(service, _serviceStoragePrefix);
                    if (limit != null) {
                        request.addParam("limit", limit.toString());
                    }
                    // blockingGet blocks the calling thread until the request finishes or fails; a
                    // failure propagates out of call and nothing is cached.
                    responseString = ((JsonElement) request.execute().map(Functions.identity()).blockingGet()).toString();
                    Intrinsics.checkNotNullExpressionValue(responseString, "featuredContentService\n \u2026              .toString()");
                    // Hotspot id, data and timestamp are saved together so the next freshness
                    // check compares against this response; apply does not wait for the disk
                    // write.
                    SharedPreferences.Editor preferenceEditor = preferences.edit();
                    HotspotInfo hotspot2 = model.status;
                    preferenceEditor.putString("hotspot_id", hotspot2 != null ? hotspot2.id : null);
                    preferenceEditor.putString("featured_data", responseString);
                    preferenceEditor.putLong("updatedAt", new Date().getTime());
                    preferenceEditor.apply();
                }
                return responseString;
            }
        }
    }

    /**
     * Arguments are stored as given; nothing is cast or checked until call.
     */
    public MultiTaskCallable(Object target, Object v, int i) {
        kind = i;
        this.target = target;
        this.argument = v;
    }

}
