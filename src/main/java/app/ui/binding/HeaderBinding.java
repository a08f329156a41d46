package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The header of a paired layout: the page preview and the toolbar above the content. */
public final class HeaderBinding implements ViewBinding {
    public final View root;
    public final View previewView;
    public final View toolbarView;

    public HeaderBinding(View root, View previewView, View toolbarView) {
        this.root = root;
        this.previewView = previewView;
        this.toolbarView = toolbarView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
