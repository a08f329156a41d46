/*
 * Holds the search-highlight state for a page view: the current page and its highlight rectangles,
 * small caches of parsed page words and computed highlights, a subject for incoming queries, and
 * handles to the running search and load so they can be cancelled.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import app.issue.CaptionText;
import app.issue.IssuePage;
import app.ui.ScreenMetrics;

import java.util.List;

public final class SearchHighlightState
{
    public final androidx.collection.LruCache<String, List<CaptionText>> wordCache;
    public final androidx.collection.LruCache<String, List<RectF>> highlightCache;
    public IssuePage page;
    public List<RectF> highlights;
    public final io.reactivex.subjects.PublishSubject<String> pendingQueries;
    public io.reactivex.internal.observers.LambdaObserver pendingSearch;
    public io.reactivex.internal.observers.CallbackCompletableObserver pendingLoad;

    public SearchHighlightState()
    {
        // Holds the words of one page only. Highlights keep three entries, keyed by the task's
        // cache key.
        wordCache = new androidx.collection.LruCache<>(1);
        highlightCache = new androidx.collection.LruCache<>(3);
        pendingQueries = io.reactivex.subjects.PublishSubject.create();
    }

    /**
     * Disposes the pending operations and clears the state and caches.
     */
    public final void clear()
    {
        if (pendingSearch != null)
        {
            io.reactivex.internal.disposables.DisposableHelper.dispose(pendingSearch);
        }
        pendingSearch = null;
        if(pendingLoad != null)
        {
            io.reactivex.internal.disposables.DisposableHelper.dispose(pendingLoad);
        }
        pendingLoad = null;
        page = null;
        highlights = null;
        // Locks each cache on the same object SearchHighlightTask locks, so emptying a cache
        // cannot interleave with a task's get or put.
        synchronized (highlightCache)
        {
            ScreenMetrics.clear(highlightCache);
        }
        synchronized (wordCache)
        {
            ScreenMetrics.clear(wordCache);
        }
    }
}
