/*
 * Adapts one held object to several callback interfaces, casting target in each callback to the
 * type that callback needs, so an instance only works for the interface that matches the object it
 * was built with. Task continuations copy a result or failure into a completion source. The
 * combiner merges two lists into search results. The other callbacks dismiss a popup, refresh a
 * view model, finish a loading listener, emit a download result or delegate inset handling.
 */
package com.appboy.ui.inappmessage;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import collections.CollectionsViewModel;

import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import app.core.Resource;

import dialogs.InfoDialog;

import app.download.LibraryItemDownloader;

import functions.Combiner;

import app.home3.BaseHomeFragment;
import app.home3.MultipleRssHomeFragment;

import java.util.List;
import java.util.Objects;

import menu.MenuDialog;

import util.LoadingHolder;

import rx.Emitter;
import rx.Subscriber;

import rxcreate.Emitters;

import app.search4.SearchAdapter;
import search.SearchResults;

import tasks.Continuation;
import tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import tasks.TaskCompletionSource;

import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.WindowInsetsCompat;

public final class CallbackAdapter implements OnApplyWindowInsetsListener, Continuation, OnCompleteListener, Subscriber,
        MenuDialog.OnFragmentDismissedListener, SwipeRefreshLayout.OnRefreshListener, Combiner,
        ObservableScrollView.ScrollViewListener {
    /**
     * Held as Object and cast anew in each callback; a callback whose cast does not match this
     * object throws ClassCastException when it fires.
     */
    public final Object target;

    public CallbackAdapter(Object obj) {
        super();
        this.target = obj;
    }

    @Override
    public final Object then(Task task) {
        // Mirrors the task's outcome into the source: success passes the result, failure passes
        // the exception, and null is returned to the continuation chain either way.
        TaskCompletionSource source = (TaskCompletionSource)this.target;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task must carry an exception; if it has none this throws
            // NullPointerException instead of failing the source with null.
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }

    @Override
    public final Object then(Object arg2, Object arg3) {
        SearchResults results = (SearchAdapter.CombinedResults)this.target;
        List list = (List)arg2;
        List fallback = (List)arg3;
        results.content.items = list;
        // The second list replaces the first only when the first is null or empty; for example
        // ([], [a]) gives items [a], while ([b], [a]) keeps [b].
        if (list == null || list.isEmpty()) {
            results.content.items = fallback;
        }
        return results;
    }

    @Override
    public final void onScrollChanged(int arg1) {
        FlowFragment fragment = (FlowFragment)this.target;
        Context context = fragment.requireContext();
        new InfoDialog(context).show();
        fragment.getPopup().dismiss();
    }

    @Override
    public final void onRefresh() {
        BaseHomeFragment fragment = (MultipleRssHomeFragment)this.target;
        CollectionsViewModel viewModel = fragment.getViewModel().collections;
        // Loading is published before reload so observers show progress before any new data
        // arrives.
        viewModel.state.setValue(new Resource.Loading<>());
        viewModel.reload();
    }

    @Override
    public final void onComplete(Task task) {
        LoadingHolder.Listener listener = (LoadingHolder.Listener)this.target;
        listener.finish();
    }

    @Override
    public final void subscribe(Emitter emitter) {
        Boolean downloaded = ((LibraryItemDownloader)this.target).onComplete();
        ((Emitters.PageEmitter)emitter).emit(downloaded);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View arg2, WindowInsetsCompat arg3) {
        return DefaultInAppMessageViewWrapper.applyWindowInsets(((View)this.target), arg2, arg3);
    }
}
