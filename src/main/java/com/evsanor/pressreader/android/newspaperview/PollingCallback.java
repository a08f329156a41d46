package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: the renderer's page is ready in the PDF loader, so its image is loaded again (from the
 * PDF now) and the view redrawn. Nothing happens once the view is gone.
 */
public final class PollingCallback implements Consumer<Long> {
    public final AbstractAnnotationRenderer renderer;
    public final WeakReference<View> viewRef;
    public final int kind;

    public PollingCallback(AbstractAnnotationRenderer renderer, WeakReference<View> viewRef, int kind) {
        this.renderer = renderer;
        this.viewRef = viewRef;
        this.kind = kind;
    }

    @Override
    public void accept(Long tick) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        if (kind == 0 && renderer instanceof BaseRenderView.AnnotationRenderer) {
            BaseRenderView.AnnotationRenderer pageRenderer = (BaseRenderView.AnnotationRenderer) renderer;
            if (pageRenderer.pendingTask != null) {
                pageRenderer.pendingTask.clear();
                pageRenderer.pendingTask = null;
            }
            pageRenderer.cachedBitmap = null;
            pageRenderer.load();
        }
        view.invalidate();
    }
}
