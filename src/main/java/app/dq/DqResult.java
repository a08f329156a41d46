package app.dq;

import java.util.Objects;

import app.issue.Article;

import comments.Comment;

import errors.FatalErrors;

import internal.Intrinsics;

import pipeline.Stage;

import reactive.ResultObserver;

public abstract class DqResult {
    /**
     * A NullPointerException from subscribeActual is rethrown unchanged. Fatal errors are rethrown
     * by throwIfFatal. Anything else is wrapped in a NullPointerException with the original as
     * cause.
     */
    public void subscribe(ResultObserver observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    /**
     * The default hooks do nothing, but onComment still rejects a null comment.
     */
    public void onComment(Article article, Comment comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
    }

    public void onReset() {
    }

    public void onStateChanged(Article article, boolean isBusy, boolean isLiked) {
    }

    public abstract void subscribeActual(ResultObserver observer);

    public abstract Stage transform(Stage source);
}
