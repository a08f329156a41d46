package app.content;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import java.util.Collections;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import catalog.FilterFactory;
import render.RenderSource;

import java.util.List;
import java.util.Objects;

/**
 * A function chosen by mode that also carries one extra argument. Mode 0 parses a
 * TrialEligibilityResponse with Gson and stores it on the Service argument when that argument is
 * set. Mode 1 turns a render task into a Flowable driven by a RenderSource for the Renderer
 * argument. Any other mode sorts a catalog list by the NewspaperFilter argument's sortOrder.
 */
public final class TrialEligibilityMapper implements Function {
    public final int mode;
    /**
     * Its type depends on mode: a Service for 0, a BaseRenderView.Renderer for 1, and a
     * NewspaperFilter otherwise. apply casts it without checking.
     */
    public final Object argument;

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0: {
                Service service = (Service) this.argument;
                JsonElement jsonElement = (JsonElement) obj;
                TrialEligibilityResponse trialEligibilityResponse = new Gson().fromJson(jsonElement, TrialEligibilityResponse.class);
                // A null service is allowed. The parsed response is still returned, only without
                // being stored.
                if (service != null) {
                    service.trialEligibility = trialEligibilityResponse;
                }
                return trialEligibilityResponse;
            }
            case 1: {
                BaseRenderView.Renderer renderer = (BaseRenderView.Renderer) this.argument;
                BaseRenderView.RenderTask task = (BaseRenderView.RenderTask) obj;
                int i = BaseRenderView.Renderer.instanceCount;
                RenderSource source = new RenderSource(renderer, task);
                // With LATEST, a slow consumer receives only the most recent emission from the
                // render source, and older undelivered ones are dropped.
                BackpressureStrategy strategy = BackpressureStrategy.LATEST;
                int bufferSize = Flowable.bufferSize();
                Objects.requireNonNull(strategy, "mode is null");
                return new FlowableCreate<>(source, strategy);
            }
            default: {
                NewspaperFilter filter = (NewspaperFilter) this.argument;
                List list = (List) obj;
                // The sort is given an empty list as its third argument.
                return FilterFactory.sortCatalogItems(list, filter.sortOrder, Collections.emptyList());
            }
        }
    }

    public TrialEligibilityMapper(Object obj, int mode) {
        this.mode = mode;
        this.argument = obj;
    }
}
