/*
 * Holds the device management screen's views after inflation. inflate builds the layout, looks up
 * the toolbar, the list and the loading status view by id, and wraps them in a binding. getRoot
 * hands the root LinearLayout to whatever hosts the screen.
 */
package com.evsanor.pressreader.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

/** The views of the device management screen (fragment_device_management). */
public final class FragmentDeviceManagementBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final LoadingStatusView dataStatusView;

    public FragmentDeviceManagementBinding(LinearLayout rootView, Toolbar toolbar, RecyclerView recyclerView, LoadingStatusView dataStatusView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.dataStatusView = dataStatusView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentDeviceManagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand afterwards when
        // requested. parent must therefore be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The list gets a vertical LinearLayoutManager here, so callers only need to set an
        // adapter.
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The cast requires the layout's root to be a LinearLayout; any other root type fails with
        // a ClassCastException.
        return new FragmentDeviceManagementBinding((LinearLayout) root, root.findViewById(R.id.toolbar), list,
                root.findViewById(R.id.data_status_view));
    }
}
