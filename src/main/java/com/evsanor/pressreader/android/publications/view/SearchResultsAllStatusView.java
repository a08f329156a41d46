package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evsanor.pressreader.android.view.LoadingStatusView;

/**
 * The loading / empty / error status of the article search results (its button retries the search).
 */
public class SearchResultsAllStatusView extends LoadingStatusView {

    public SearchResultsAllStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
