/*
 * Acts as a dialog button handler in a mode set by kind. Mode 0 cancels the dialog and disposes
 * the authorization presenter. Any other kind dismisses the dialog and refreshes downloads on a
 * publication details fragment.
 */
package app.auth.register;

import android.content.DialogInterface;

import app.home2.PublicationViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.search.PublicationDetailsFragment;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            AuthorizationPresenter p = (AuthorizationPresenter) owner;
            DialogInterface d = dialog;
            Objects.requireNonNull(p);
            d.cancel();
            p.dispose();
            return;
        }
        PublicationDetailsFragment f = (PublicationDetailsFragment) owner;
        DialogInterface dialog2 = dialog;
        PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.factory;
        Intrinsics.checkNotNullParameter(f, "this$0");
        dialog2.dismiss();
        PublicationViewModel publicationViewModel = f.viewModel;
        // viewModel is a late-initialized property; if it is still null, the click throws an
        // uninitialized-property exception instead of refreshing.
        if (publicationViewModel != null) {
            publicationViewModel.refreshDownloads(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
