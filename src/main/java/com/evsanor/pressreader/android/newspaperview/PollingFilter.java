package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Predicate;

/**
 * Passes a polling tick once the renderer's page is no longer waiting for its PDF, or once the
 * view is gone.
 */
public final class PollingFilter implements Predicate<Long> {
    public final AbstractAnnotationRenderer renderer;
    public final WeakReference<View> viewRef;

    public PollingFilter(AbstractAnnotationRenderer renderer, WeakReference<View> viewRef) {
        this.renderer = renderer;
        this.viewRef = viewRef;
    }

    @Override
    public boolean test(Long tick) {
        View view = viewRef.get();
        if (!(view instanceof BaseRenderView)) {
            return true;
        }
        return !renderer.isPending(((BaseRenderView) view).loader);
    }
}
