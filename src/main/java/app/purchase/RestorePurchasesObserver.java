/*
 * Reacts to each restore-purchases result by driving a progress dialog and the fragment's exit. A
 * DefaultState opens a processing dialog and stores it in a shared reference cell. An error or a
 * success hides that dialog and finishes the fragment. Before that, an error shows a toast, and a
 * success shows a toast or a restored or failed message, depending on its payload. The reference
 * cell is shared with whoever built the observer, so a later change can hide the dialog that an
 * earlier one opened.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;

import app.binding.ThumbnailBinder;
import app.callbacks3.BaseActivity;
import app.core.DefaultState;
import app.core.Result;
import app.core.SuccessResult;
import app.di2.AppContainer;
import app.premium.PurchaseEvent;

import kotlin.jvm.internal.Ref;

public final class RestorePurchasesObserver implements Observer {
    /**
     * Holds the ProgressDialog between calls; it stays null until a DefaultState arrives.
     */
    public final Ref.ObjectRef progressDialog;
    public final PurchaseFragment fragment;

    public RestorePurchasesObserver(Ref.ObjectRef progressDialog, PurchaseFragment fragment) {
        this.progressDialog = progressDialog;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Ref.ObjectRef progressDialogRef = this.progressDialog;
        PurchaseFragment purchaseFragment = this.fragment;
        Result result = (Result) obj;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        Intrinsics.checkNotNullParameter(progressDialogRef, "$progressDialog");
        Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");
        if (result instanceof DefaultState) {
            progressDialogRef.element = ProgressDialog.show(purchaseFragment.getActivity(), "", AppContainer.getInstance().appContext.getText(R.string.dlg_processing));
        } else if ((Object) result instanceof Error) {
            // Null when an error arrives with no DefaultState before it, so the dialog is hidden
            // only if it was shown.
            Dialog dialog = (ProgressDialog) progressDialogRef.element;
            if (dialog != null) {
                dialog.hide();
            }
            purchaseFragment.finish();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(purchaseFragment.getActivity(), ((Error) (Object) result).getMessage(), 0).show();
        } else if (result instanceof SuccessResult) {
            Object data = ((SuccessResult) result).data;
            if (data instanceof PurchaseEvent.NothingToRestore) {
                Toast.makeText(purchaseFragment.getActivity(), R.string.restore_purchases_nothing_to_restore, 0).show();
            } else if (data instanceof PurchaseEvent.Restored) {
                BaseActivity activityAsBase = purchaseFragment.getActivityAsBase();
                // The restored and failed messages need a BaseActivity. Without one the message is
                // skipped, but the dialog is still hidden and the fragment finished.
                if (activityAsBase != null) {
                    ThumbnailBinder.showRestored((PurchaseEvent.Restored) data, activityAsBase);
                }
            } else if (data instanceof PurchaseEvent.RestoreFailed) {
                BaseActivity activityAsBase = purchaseFragment.getActivityAsBase();
                if (activityAsBase != null) {
                    ThumbnailBinder.showRestoreFailed((PurchaseEvent.RestoreFailed) data, activityAsBase);
                }
            }
            // Runs for every success payload, including ones not matched above, so a completed
            // restore always hides any stored dialog.
            Dialog dialog = (ProgressDialog) progressDialogRef.element;
            if (dialog != null) {
                dialog.hide();
            }
            purchaseFragment.finish();
        }
    }
}
