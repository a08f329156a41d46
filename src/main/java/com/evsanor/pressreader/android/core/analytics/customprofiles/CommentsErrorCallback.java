package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.view.View;
import android.widget.Toast;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import io.reactivex.functions.Consumer;

/** Kind 4: an article's comment thread could not be loaded: the view stops its progress and shows the error. */
public final class CommentsErrorCallback implements Consumer<Throwable> {
    public final BaseCommentsThreadView view;
    public final int kind;

    public CommentsErrorCallback(BaseCommentsThreadView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        view.progressView.setVisibility(View.GONE);
        Toast.makeText(view.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
