/*
 * Adds no behaviour to SwipeRefreshLayout; both constructors pass straight to it, the one-argument
 * form with null attributes.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The app's pull-to-refresh layout. */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {
    public SwipeRefreshLayoutEx(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
