package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import app.links.LinkLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    public final /* synthetic */ View view;
    public final /* synthetic */ ServiceFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        View view3 = this.view;
        ServiceFragment owner2 = this.owner;
        int requestCode = ServiceFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(view3, "$view");
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        LinkLauncher linkLauncher = LinkLauncher.INSTANCE;
        // The context comes from the view captured at construction, not the clicked view. Both
        // can be the same view.
        Context context = view3.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        linkLauncher.launch(context, owner2.url);
    }

    public ViewClickListener(View view, ServiceFragment serviceFragment) {
        this.view = view;
        this.owner = serviceFragment;
    }
}
