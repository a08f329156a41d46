/*
 * One dialog click listener class serves two fragments, chosen by kind. Kind 0 closes the dialog
 * and forces a refresh of a PublicationDetailsFragment's publication view model. Any other kind
 * stores the clicked item index as the settings start screen. It then rewrites the start-screen
 * item's description from the view model and closes the dialog.
 */
package app.search;

import android.content.DialogInterface;

import app.home2.PublicationViewModel;
import app.settings2.SettingsFragment;
import app.settings3.MainSettingsBinding;
import app.ui4.BaseFragment3;

public final class IndexedDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must be the fragment type its kind expects; a mismatch throws ClassCastException.
     */
    public final BaseFragment3 owner;

    public IndexedDialogClickListener(BaseFragment3 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.owner;
                PublicationDetailsFragment.Factory companion = PublicationDetailsFragment.Factory;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dismissed first, so the dialog closes even when the view model is uninitialised
                // and the next step throws.
                dialog.dismiss();
                PublicationViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.refresh(true);
                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // which is the tapped item's position in the dialog list, and it is stored
                // unchanged as the start screen index.
                settingsFragment.getViewModel().interactor.setStartScreenIndex(which);
                // Read back after the write, so the description shows the start screen that the
                // view model now resolves.
                settingsFragment.getBinding().sectionGeneral.itemStartScreen.setDescription(settingsFragment.getString(settingsFragment.getViewModel().getStartScreenResId()));
                dialog.dismiss();
                return;
            }
        }
    }
}
