package render;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Renders one page of a page view when subscribed (TrialEligibilityMapper kind 1): emits the page's
 * bitmap and completes, or completes empty when nothing could be drawn.
 */
public final class RenderSource implements FlowableOnSubscribe<Bitmap> {
    public final BaseRenderView.Renderer renderer;
    public final BaseRenderView.RenderTask task;

    public RenderSource(BaseRenderView.Renderer renderer, BaseRenderView.RenderTask task) {
        this.renderer = renderer;
        this.task = task;
    }

    @Override
    public void subscribe(FlowableEmitter<Bitmap> emitter) {
        try {
            Bitmap bitmap = renderer.render(task);
            if (bitmap != null && !emitter.isCancelled()) {
                emitter.onNext(bitmap);
            }
            emitter.onComplete();
        } catch (Throwable error) {
            emitter.tryOnError(error);
        }
    }
}
