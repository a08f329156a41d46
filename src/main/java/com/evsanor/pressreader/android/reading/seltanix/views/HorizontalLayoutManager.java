/*
 * Lays out RecyclerView items left to right, unreversed, and lays out extra items beyond the
 * viewport.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.DeviceUtils;

/**
 * Horizontal LinearLayoutManager (orientation 0).
 */
public final class HorizontalLayoutManager extends LinearLayoutManager {
    public HorizontalLayoutManager(Context context) {
        super(context, 0, false);
    }

    /**
     * 200 dp in pixels: at density 2.0 that is 400 px of items laid out beyond the visible area.
     */
    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        return (int) (200 * DeviceUtils.density);
    }
}
