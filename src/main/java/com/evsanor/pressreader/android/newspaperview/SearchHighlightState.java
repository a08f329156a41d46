package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import app.issue.CaptionText;
import app.issue.IssuePage;
import app.ui.ScreenMetrics;

import java.util.List;

public final class SearchHighlightState
{
    public final v.e_2<String, List<CaptionText>> wordCache;
    public final v.e_2<String, List<RectF>> highlightCache;
    public IssuePage page;
    public List<RectF> highlights;
    public final op.b_2<String> pendingQueries;
    public yo.k_2 pendingSearch;
    public yo.f_2 pendingLoad;

    public SearchHighlightState()
    {
        // Capacities are one page of words and three queries of highlight rects.
        wordCache = new v.e_2<>(1);
        highlightCache = new v.e_2<>(3);
        pendingQueries = new op.b_2<>();
    }

    /**
     * Disposes the pending operations and clears the state and caches.
     */
    public final void clear()
    {
        // Disposing before clearing makes a running task skip its cache write, since it checks
        // disposal before storing.
        if (pendingSearch != null)
        {
            vo.b_2.dispose(pendingSearch);
        }
        pendingSearch = null;
        if(pendingLoad != null)
        {
            vo.b_2.dispose(pendingLoad);
        }
        pendingLoad = null;
        page = null;
        highlights = null;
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
