/*
 * Base type for request outcomes such as DqSuccess and DqError. subscribe runs the subclass hook
 * subscribeActual for an RxJava SingleObserver and rewraps non-fatal failures as
 * NullPointerException. The other hooks do nothing by default, and transform returns its source
 * unchanged.
 */
package app.dq;

import java.util.Objects;

import io.reactivex.exceptions.Exceptions;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import io.reactivex.SingleObserver;

public abstract class DqResult {
    public void subscribe(SingleObserver observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            // Errors that RxJava classifies as fatal propagate directly; any other throwable
            // becomes the cause of a new NullPointerException.
            Exceptions.throwIfFatal(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public void onComment(Object article, Object comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
    }

    public void onReset() {
    }

    public void onStateChanged(Object article, boolean isBusy, boolean isLiked) {
    }

    public void subscribeActual(SingleObserver observer) {}

    public Single transform(Single source) { return source; }
}
