package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import app.issue.IssuePage;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Loads the image of a renderer's page on a worker thread and hands it to the renderer on the
 * main thread, if the renderer still shows that page. clear() drops a load on its way.
 */
public final class PageLoadTask {
    public final BaseRenderView.AnnotationRenderer renderer;
    public final IssuePage page;
    private Disposable disposable;

    public PageLoadTask(BaseRenderView.AnnotationRenderer renderer) {
        this.renderer = renderer;
        this.page = renderer.page;
    }

    public void start() {
        final int number = page.number;
        disposable = Maybe.fromCallable(() -> renderer.renderPage(number))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, e -> { Timber.e(e); finish(); }, this::finish);
    }

    private void deliver(Bitmap bitmap) {
        if (renderer.page != page || renderer.pendingTask != this) {
            bitmap.recycle();
            return;
        }
        renderer.cachedBitmap = bitmap;
        renderer.pendingTask = null;
        if (renderer.renderListener != null) {
            renderer.renderListener.onPageRendered(page);
        }
        renderer.view.invalidate();
    }

    /** No image for the page: the placeholder stays, and a later refresh may try again. */
    private void finish() {
        if (renderer.pendingTask == this) {
            renderer.pendingTask = null;
        }
        renderer.view.invalidate();
    }

    public void clear() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
