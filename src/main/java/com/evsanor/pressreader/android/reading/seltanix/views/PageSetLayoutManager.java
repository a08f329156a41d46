package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The pages of a page set side by side in one scrolling row. */
public final class PageSetLayoutManager extends LinearLayoutManager {
    public PageSetLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
