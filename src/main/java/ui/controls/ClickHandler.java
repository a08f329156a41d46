/*
 * One click listener serving three screens, where kind decides how target is cast and what
 * happens. Kind 0 forwards to a flow fragment's view model, and kind 1 presses the More button on
 * a newspaper navigation panel. Any other value asks a collection fragment's router to go back. A
 * target of the wrong type for its kind fails with ClassCastException on click.
 */
package ui.controls;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;

import events.ToolbarEvent;

import app.ui4.BaseFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.search3.CollectionFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FlowFragment fragment = (FlowFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getFlowViewModel().onActionClicked();
                return;
            }
            case 1: {
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) this.target;
                Objects.requireNonNull(panel);
                panel.onButtonClicked(ToolbarEvent.ToolbarButton.More);
                return;
            }
            default: {
                app.ui4.BaseFragment3 fragment = (CollectionFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RouterFragment routerFragment = fragment.getRouterFragment();
                // A fragment that returns no router fragment ignores the click.
                if (routerFragment != null) {
                    routerFragment.handleBack();
                }
                return;
            }
        }
    }
}
