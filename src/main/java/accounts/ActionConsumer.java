/*
 * Handles the failures of three flows, chosen by kind: fetching a social account's manage data,
 * loading a service's subscription state into a cached subject, and opening a book. Each
 * constructor argument's type depends on kind and is cast without checks when accept runs. The
 * incoming value is always treated as a Throwable. ResultConsumer handles the success results of
 * the same flows with the same constructor layout.
 */
package accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookCanNotBeOpenedOfflineException;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookDownloadingLimitException;
import com.evsanor.pressreader.android.core.catalog.books.exception.PaidBookException;
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException;

import app.di2.AppContainer;
import app.library2.ServiceSubjectCache;
import app.openflow.DismissListener;
import app.openflow.OpenBookHelper;
import app.openflow.OpenMapClickListener;
import app.openflow.ReaderDismissListener;
import app.util.CommonHelpers;
import auth.dialog.AuthProvider;
import app.core.Resource;
import logging.Logger2;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Error handler of the account, subscription and book flows; {@code kind} selects the flow.
 */
public final class ActionConsumer implements Consumer {
    /**
     * 0 = social account menu, 1 = subscription subject, any other value = book opening errors.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) first;
                View anchor = (View) second;
                AuthProvider provider = (AuthProvider) third;

                Throwable throwable = (Throwable) param;

                Logger2.logError(throwable);
                // On failure the menu is still shown, but with null title and url, so it opens
                // without the fetched manage link; ResultConsumer's kind 0 passes both on success.
                fragment.showSocialAccountMenu(anchor, provider, null, null);
                break;
            }
            case 1: {
                ServiceSubjectCache cache = (ServiceSubjectCache) first;
                Service service = (Service) second;
                BehaviorSubject subject = (BehaviorSubject) third;

                Throwable throwable = (Throwable) param;

                // Only pushes while the cache still maps this service, so an error arriving after
                // the service left the cache is dropped silently. The check is on the key, not on
                // whether subject is still the mapped instance.
                if (cache.subjects.containsKey(service)) {
                    Resource errorResource = CommonHelpers.toErrorResource(throwable, cache.context);
                    subject.onNext(errorResource);
                }
                break;
            }
            default: {
                OpenBookHelper bookHelper = (OpenBookHelper) first;
                Activity activity = (Activity) second;
                RouterFragment routerFragment = (RouterFragment) third;

                Throwable throwable = (Throwable) param;

                // A null message is logged as an empty string.
                Logger2.tree.log("OpenBookHelper", throwable.getMessage() == null ? "" : throwable.getMessage());
                // The checks run in this order and the first match wins, so a throwable matching
                // several types gets only the first dialog.
                if (throwable instanceof PaidBookException) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.books_paid_title))
                            .setMessage(activity.getString(R.string.books_paid_message))
                            .setPositiveButton(activity.getString(R.string.btn_ok), DismissListener.NEGATIVE)
                            .show();
                } else if (throwable instanceof RenewBookFailedException || throwable instanceof BookCanNotBeOpenedOfflineException) {
                    // Renewal failure and offline opening share one dialog. Its positive button
                    // hands routerFragment to OpenMapClickListener, and its negative button only
                    // dismisses.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.books_license_expired_title))
                            .setMessage(activity.getString(R.string.books_license_expired_message))
                            .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map),
                                    new OpenMapClickListener(routerFragment, 0))
                            .setNegativeButton(activity.getString(R.string.btn_ok), DismissClickListener.dismissOnly)
                            .show();
                } else if (throwable instanceof BookDownloadingLimitException) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.books_downloading_limit_message)
                            .setNegativeButton(activity.getString(R.string.btn_ok), ReaderDismissListener.PLAIN)
                            .show();
                    // show() does not block, so the book service is told about the limit right
                    // away, while the dialog is still on screen.
                    AppContainer.getInstance().bookService.onDownloadingLimitReached();
                } else {
                    // Any other failure just surfaces its message in a short toast.
                    Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    public ActionConsumer(Object param1, Object param2, Object param3, int kind) {
        this.kind = kind;
        this.first = param1;
        this.second = param2;
        this.third = param3;
    }
}
