/*
 * LiveData observer shared by two fragments, with kind choosing the branch. Kind 0 takes a count
 * for HomeFragment and switches the banner on or off in its hub adapter. Any other kind takes a
 * Resource holding payment options for PurchaseFragment. An existing but empty list shows an
 * account-status dialog whose buttons depend on app config and the current service, then resets
 * the fragment through updateState. Any other list goes into the fragment's recycler, reusing a
 * PaymentOptionsAdapter already there, and the loading view is then updated.
 */
package app.home3;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import items.ArticleResult;
import app.core.Resource;
import app.di2.AppContainer;
import app.feed.ToggleItem;
import app.home.flow.HubFlowAdapter;
import hi.PaymentOptionsAdapter;
import hi.PaymentOptionsBinder;
import app.purchase.DismissOnCancel;
import app.purchase.DismissOnClick;
import app.purchase.DismissOnPositiveClick;
import app.purchase.PurchaseFragment;
import app.purchase.ReaderActionsListener;
import app.share.ErrorConsumer;
import app.ui.ItemsAdapter;
import app.ui.callbacks.FragmentClickListener;
import app.ui.dialog.DialogClickListener;
import app.util.CoroutineUtils;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import services.ServiceHelper;

public final class FragmentObserver implements Observer {

    public final Fragment fragment;
    /**
     * With kind 0, fragment must be a HomeFragment and the values Integers. Any other kind needs a
     * PurchaseFragment and Resource values.
     */
    public final int kind;

    @Override
    public final void onChanged(Object value) {
        int type = kind;
        switch (type) {

            case 0: {

                HomeFragment homeFragment = (HomeFragment) fragment;
                Integer count = (Integer) value;
                HomeFragment.Companion companion = HomeFragment.companion;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");

                HubFlowAdapter adapter = homeFragment.adapter;

                // With no adapter set, the count is ignored and not stored for later.
                if (adapter != null) {

                    Intrinsics.checkNotNullExpressionValue(count, "it");
                    // The banner shows for counts of 0 or 1 and hides from 2 up.
                    adapter.showBanner = count.intValue() <= 1;

                    // Position 2 is read only when the adapter has at least three items. If its
                    // item is a ToggleItem, its enabled flag follows showBanner and only that row
                    // is redrawn.
                    if (adapter.getItemCount() > 2) {

                        ArticleResult item = adapter.getHolder(2).item;

                        if (item instanceof ToggleItem) {
                            ToggleItem toggleItem = (ToggleItem) item;

                            toggleItem.enabled = adapter.showBanner;
                            adapter.notifyItemChanged(2);
                        }
                    }
                }

                return;
            }

            default: {

                PurchaseFragment purchaseFragment = (PurchaseFragment) fragment;

                Resource resource = (Resource) value;
                PurchaseFragment.Companion companion = PurchaseFragment.companion;

                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");

                // A null Resource is ignored.
                if (resource != null) {

                    List list2 = (List) resource.getData();
                    // Only a list that exists and is empty leads to the dialog. A null list takes
                    // the other branch and is passed to setItems as it is.
                    if ((list2 != null && list2.isEmpty() ? 1 : 0) != 0) {
                        String string = purchaseFragment.getString(R.string.smart_edition_name);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.smart_edition_name)");
                        String string2 = purchaseFragment.getString(R.string.authorization_text);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.authorization_text)");
                        // The authorization text is the format string, and the edition name is its
                        // one argument.
                        String message = ErrorConsumer.formatChecked(new Object[]{string}, 1, string2, "format(this, *args)");

                        AlertDialog.Builder builder = new AlertDialog.Builder(purchaseFragment.requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                        String string3 = purchaseFragment.getString(R.string.account_status);
                        Builder alertParams = builder.setTitle(string3);
                        alertParams.setMessage(message);
                        alertParams.setCancelable(true);
                        alertParams.setOnCancelListener(DismissOnCancel.INSTANCE);

                        // With authorization disabled, or a current service that is restricted,
                        // the dialog gets only a cancel button. Otherwise the config flags decide.
                        // With sign-in and sign-up both off, a cancel button with
                        // DismissOnPositiveClick is set. With either on, sign-in becomes the
                        // positive button and sign-up the negative one, so both can appear.
                        if (!AppContainer.getInstance().getConfig().authorization.enabled) {
                            builder.setNegativeButton(R.string.btn_cancel, DismissOnClick.INSTANCE);
                        } else {

                            Service service = ServiceHelper.getCurrentService();

                            if ((service != null && service.isRestricted() ? 1 : 0) != 0) {
                                builder.setNegativeButton(R.string.btn_cancel, DismissOnClick.INSTANCE);
                            } else {

                                boolean signIn = AppContainer.getInstance().getConfig().account.signInEnabled;
                                boolean signUp = AppContainer.getInstance().getConfig().registration.signUpEnabled;

                                if (signIn != true && signUp != true) {

                                    builder.setNegativeButton(R.string.btn_cancel, DismissOnPositiveClick.INSTANCE);
                                } else {

                                    if (signIn == true) {
                                        builder.setPositiveButton(R.string.sing_in, new FragmentClickListener(purchaseFragment, 1));
                                    }

                                    if (signUp == true) {
                                        builder.setNegativeButton(R.string.sign_up, new DialogClickListener(purchaseFragment, 1));
                                    }
                                }
                            }
                        }

                        builder.create().show();
                        // Runs right after the dialog is shown; the loading view is not touched on
                        // this path.
                        purchaseFragment.updateState(0, null);

                    } else {

                        List list3 = (List) resource.getData();
                        ItemsAdapter itemsAdapter;
                        String str;
                        RecyclerView recyclerView = purchaseFragment.recyclerView;

                        // Without a recycler the items are dropped, but the loading status below
                        // is still updated.
                        if (recyclerView != null) {

                            RecyclerView.Adapter adapter123 = recyclerView.getAdapter();
                            PaymentOptionsAdapter adapterr = adapter123 instanceof PaymentOptionsAdapter ? (PaymentOptionsAdapter) adapter123 : null;

                            // The first delivery builds the adapter around a binder created with
                            // the view model's currency, or an empty string when there is none.
                            // One ReaderActionsListener serves as both the binder's listener and
                            // its helper's renderer. Later deliveries only replace the items on
                            // the existing adapter.
                            if (adapterr == null) {

                                PaymentOptionsBinder binder = new PaymentOptionsBinder(
                                        ((str = purchaseFragment.getViewModel().currency.getValue()) == null ? "" : str));

                                ReaderActionsListener listener = new ReaderActionsListener(purchaseFragment);

                                binder.setListener(listener);
                                binder.getHelper().renderer = listener;

                                itemsAdapter = new PaymentOptionsAdapter(binder);
                                itemsAdapter.setItems(list3);
                                recyclerView.setAdapter(itemsAdapter);

                            } else {
                                itemsAdapter = adapterr;
                                itemsAdapter.setItems(list3);
                            }
                        }

                        LoadingStatusView loadingStatus = purchaseFragment.loadingStatus;
                        if (loadingStatus != null) {
                            // The bundle-empty string is passed as the message for an empty
                            // result.
                            CoroutineUtils.updateStatusWithEmptyMessage(resource, loadingStatus, (String) null, purchaseFragment.getString(R.string.bundle_empty_result));
                        }
                    }
                }

                return;
            }
        }
    }

    public FragmentObserver(Fragment fragment, int kind) {

        this.kind = kind;
        this.fragment = fragment;
    }
}
