package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.DeviceUtils;

/**
 * Horizontal LinearLayoutManager (orientation 0). The context argument is not used.
 */
public final class HorizontalLayoutManager extends LinearLayoutManager {
    public HorizontalLayoutManager(Context context) {
        super(0);
    }

    /**
     * Always 200 dp, scaled by screen density.
     */
    @Override
    public final int n1(RecyclerView.State state) {
        return (int) (200 * DeviceUtils.density);
    }
}
