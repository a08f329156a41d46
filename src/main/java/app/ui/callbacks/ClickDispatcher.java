/*
 * Routes a click to one of two handlers, chosen by the kind fixed at construction, with owner and
 * dialog holding the two objects that handler captured. Kind 0 expects a CampaignGiftHolder and a
 * Dialog: it notifies the holder's listener, if one is set, and then dismisses the dialog. Any
 * other kind expects a NewspaperItem2 and a ThumbnailView: it forwards the click to the item and
 * then binds the thumbnail to that item again.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.di2.AppContainer;
import app.download4.NewspaperItem2;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes the runtime types that owner and dialog are cast
     * to there: 0 for the gift dialog, any other value for the thumbnail.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;
    /**
     * Holds the ThumbnailView, not a dialog, when kind is not 0.
     */
    public final /* synthetic */ Object dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CampaignGiftHolder holder = (CampaignGiftHolder) owner;
                Dialog dialog = (Dialog) this.dialog;
                CampaignGiftHolder.Companion companion = CampaignGiftHolder.Companion;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                CampaignGiftHolder.Listener listener = holder.listener;
                if (listener != null) {
                    listener.onClick();
                }
                // The dialog is dismissed whether or not a listener was set.
                dialog.dismiss();
                return;
            default:
                NewspaperItem2 model = (NewspaperItem2) owner;
                ThumbnailView thumbnailView = (ThumbnailView) this.dialog;
                ThumbnailView.Companion companion2 = ThumbnailView.Companion;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(thumbnailView, "this$0");
                NewspaperFilter.Mode filterType = NewspaperFilter.Mode.Recently;
                boolean useLibraryMode = false;
                // Library mode is on if the app configuration enables it everywhere, or if the
                // item's filter is Recently or Downloaded; for example, a Downloaded item opens in
                // library mode even when the configuration flag is off.
                if (AppContainer.getInstance().getAppConfiguration().catalog.libraryMode || model.filter == filterType || model.filter == NewspaperFilter.Mode.Downloaded) {
                    useLibraryMode = true;
                }
                Context context = thumbnailView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                model.onItemClick(context, view, useLibraryMode);
                // Binding again after onItemClick redraws the thumbnail from the model's state
                // after the click was handled.
                thumbnailView.bind(model);
                return;
        }
    }

    /**
     * Arguments come in the order owner, dialog, kind; kind must match the objects passed, or the
     * casts in onClick throw ClassCastException.
     */
    public ClickDispatcher(Object owner, Object dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }
}
