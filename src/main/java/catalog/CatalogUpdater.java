/*
 * RxJava consumer with three modes chosen by kind. UPDATER passes the first service of a
 * ServicePair to CatalogRegistry.update. ERROR_HANDLER clears MyLibraryCatalog's refreshing flag
 * and logs the error through Timber. LOG_HANDLER only logs the error.
 */
package catalog;

import app.download.MyLibraryCatalog;
import events.ServicePair;
import app.onboarding4.OnboardingController;

public final class CatalogUpdater implements io.reactivex.functions.Consumer {
    public static final CatalogUpdater UPDATER = new CatalogUpdater(0);
    public static final CatalogUpdater ERROR_HANDLER = new CatalogUpdater(1);
    public static final CatalogUpdater LOG_HANDLER = new CatalogUpdater(2);
    public final int kind;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                ServicePair it = (ServicePair) o;
                io.reactivex.disposables.CompositeDisposable disposables = CatalogRegistry.disposables;
                CatalogRegistry.update(it.first);
				return;
            case 1:
                Throwable it2 = (Throwable) o;
				// The flag is cleared before logging, so a failed refresh does not leave it set to
				// true.
				MyLibraryCatalog.refreshing = false;
                timber.log.Timber.e(it2);
				return;
            default:
                Throwable it3 = (Throwable) o;
                OnboardingController.Companion companion = OnboardingController.Companion;
                timber.log.Timber.e(it3);
        }
    }

    public CatalogUpdater(int kind) {
        this.kind = kind;
    }
}
