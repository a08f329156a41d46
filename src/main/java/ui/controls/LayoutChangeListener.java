/*
 * Keeps the article preview layout chooser informed of the flow fragment's size by reacting to
 * layout changes.
 */
package ui.controls;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FlowRouterFragment fragment;

    public LayoutChangeListener(FlowRouterFragment flowRouterFragment) {
        this.fragment = flowRouterFragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FlowRouterFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only react when the size actually changed and is positive.
        if (top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) {
            // For example, bounds changing from (0,0,100,200) to (0,0,120,200) alter the width, so
            // updateSize receives 120 by 200. A pure move keeps both differences equal and does
            // nothing.
            int width = right - left;
            if (width > 0) {
                int height = bottom - top;
                if (height > 0) {
                    fragment.getArticleViewModel().articlePreviewLayoutManager.updateSize(fragment.getContext(), width, height);
                }
            }
        }
    }
}
