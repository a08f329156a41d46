/*
 * Handles two unrelated callbacks, and the three untyped fields are cast differently in each. As a
 * billing acknowledgement callback, owner is the purchase, model the purchase view model and
 * argument a success callback. As a popup menu listener, they are the account fragment, an auth
 * provider and a string passed to reconnect. Each instance must be built with field types that
 * match the callback it will receive.
 */
package accounts;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import auth.dialog.AuthProvider;
import billing.PurchaseViewModel;
import errors.ErrorHandler;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import kotlin.jvm.functions.Function0;
import app.logging.LogMessageBuilder;
import logging.Logger2;
import services.ServiceLocator;

public final class PurchaseAcknowledgeListener implements PopupMenu.OnMenuItemClickListener
{
    public final Object owner;
    public final Object model;
    public final Object argument;

    public final void onAcknowledgeResult(final BillingResult result) {
        final Purchase purchase = (Purchase)this.owner;
        final PurchaseViewModel viewModel = (PurchaseViewModel)this.model;
        final Function0 onSuccess = (Function0)this.argument;
        // Response code 0 is the Play Billing OK code; on it the pending-purchase flag is set to
        // false before the success callback runs.
        if (result.getResponseCode() == 0) {
            final Logger2.Tree tree = Logger2.instance;
            tree.tag("Payment");
            tree.debug("item acknowledged: " + purchase);
            viewModel.pendingPurchase.onNext(Boolean.FALSE);
            onSuccess.invoke();
        } else {
            final Logger2.Tree tree = Logger2.instance;
            tree.debug(LogMessageBuilder.start(tree, "Payment", "error: ").append(result.getResponseCode())
                    .append(" acknowledging item: ").append(purchase).append(", trying again").toString());
            // Retry the acknowledgement after a failed response.
            viewModel.acknowledge(purchase, onSuccess);
        }
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment)this.owner;
        final AuthProvider authProvider = (AuthProvider)this.model;
        final String s = (String)this.argument;
        final int itemId = menuItem.getItemId();
        // Menu item 1 disconnects the provider from the profile and item 2 reconnects using the
        // string argument. Any other id is ignored, and every path returns true to mark the click
        // as handled.
        if (itemId != 1) {
            if (itemId == 2) {
                accountDetailsFragment.onReconnect(s);
            }
        } else {
            final CompositeDisposable disposables = accountDetailsFragment.disposables;
            final String id = authProvider.getId();
            // Deletes the external-system link for the provider's id through the current service.
            // On success the fragment clears its pending request and refreshes; on failure the
            // error handler runs with mode 1.
            final Single single = new ApiRequest(ServiceLocator.getCurrentService(),
                    "profile/ExternalSystems/" + id).delete();
            final Completable completable = new CompletableFromSingle<>(single).observeOn(AndroidSchedulers.mainThread());
            final PresenterRunnable onComplete = new PresenterRunnable(accountDetailsFragment);
            final ErrorHandler onError = new ErrorHandler(accountDetailsFragment, 1);
            final CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
            completable.subscribe(observer);
            // Registering the observer with the fragment's disposables ties the delete request to
            // the fragment's other subscriptions.
            disposables.add(observer);
        }
        return true;
    }

    public PurchaseAcknowledgeListener(Object owner, Object model, Object argument) {
        this.owner = owner;
        this.model = model;
        this.argument = argument;
    }
}
