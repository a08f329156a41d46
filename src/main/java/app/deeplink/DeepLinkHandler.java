/*
 * Turns deep-link URIs and open requests into navigation Intents. resolveDeepLink sends https URIs
 * through an extra TaskHandler step before LicenseMapper maps the result on the io scheduler.
 * createOpenIntent looks up a library issue by key and date, then picks an issue intent, a My
 * Library intent or a new-order intent. Loader runs a gift request and a media refresh, and keeps
 * the static loading flag true until that chain ends.
 */
package app.deeplink;

import accounts.TaskHandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.content.GiftAccessTask;
import app.content.GiftRequests;
import app.content.LicenseMapper;

import app.core.MutableRef;

import app.download.Issue;
import app.download.MyLibraryCatalog;

import kotlin.jvm.internal.Intrinsics;

import config.AppConfiguration;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;


import ui.transitions.FragmentFactory;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeepLinkHandler {
    /**
     * Static, so it is shared by every handler. Loader.load sets it and ClearLoadingFlag clears
     * it, and that can happen on an io thread, so the flag is volatile to make the reset visible
     * elsewhere.
     */
    public static volatile boolean loading;

    public static final Loader loader = new Loader();

    public final AppConfiguration appConfiguration;
    public final FragmentFactory navigationController;
    public final MyLibraryCatalog libraryCatalog;

    public DeepLinkHandler(
            AppConfiguration appConfiguration,
            FragmentFactory navigationController,
            MyLibraryCatalog libraryCatalog
    ) {
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(navigationController, "navigationController");
        Intrinsics.checkNotNullParameter(libraryCatalog, "myLibraryCatalog");

        this.appConfiguration = appConfiguration;
        this.navigationController = navigationController;
        this.libraryCatalog = libraryCatalog;
    }

    /**
     * There are three outcomes. A found, openable issue opens directly. A found issue that is not
     * openable goes to My Library with cid and date extras. If no issue is found, or no lookup was
     * possible, the request goes to the new-order screen.
     */
    public final Intent createOpenIntent(String cid, String date, String forceDownloadFlag) {
        Intent intent;
        boolean isEmpty = TextUtils.isEmpty(date);
        Date parsedDate = null;
        if (!isEmpty) {
            try {
                // "/" and "-" are removed first, so the value must then read as yyyyMMdd. A
                // parse failure is logged and leaves parsedDate null, which skips the lookup.
                parsedDate = new SimpleDateFormat("yyyyMMdd", Locale.US)
                        .parse(date.replace("/", "").replace("-", ""));
            } catch (Throwable th2) {
                timber.log.Timber.e(th2);
            }
        }
        // The lookup runs only when cid is non-empty and the date parsed. Otherwise findIssue
        // stays null and the request falls to the new-order branch.
        Issue findIssue = (TextUtils.isEmpty(cid) || parsedDate == null) ? null : libraryCatalog.findByKeyAndDate(cid, parsedDate);
        if (findIssue != null && findIssue.isOpenable()) {
            intent = navigationController.createIssueIntent(findIssue);
        } else {
            // In this branch a non-null issue is never openable, so this test is true only when no
            // issue was found.
            if (findIssue == null || findIssue.isOpenable()) {
                // The router is told which screen is opening before the intent for that fragment
                // is built.
                navigationController.router.onOpenNewOrder();
                intent = createFragmentIntent("NewOrderFragment");
                putIfNotEmpty(intent, "new_order_cid", cid);
                putIfNotEmpty(intent, "new_order_date", date);
            } else {
                navigationController.router.onOpenMyLibrary();
                intent = createFragmentIntent("MyLibraryFragment");
                putIfNotEmpty(intent, "cid", cid);
                putIfNotEmpty(intent, "date", date);
            }
            // Only the exact string "1" gives true; null or any other value gives false. The
            // direct issue intent never gets this extra.
            intent.putExtra("forceDownload", Intrinsics.areEqual("1", forceDownloadFlag));
        }
        return intent;
    }

    /**
     * The fragment name goes in the forceOpenFragment extra. An empty name leaves an intent with
     * no extras.
     */
    public final Intent createFragmentIntent(String name) {
        Intent intent = new Intent();
        putIfNotEmpty(intent, "forceOpenFragment", name);
        return intent;
    }

    /**
     * A null URI gives an empty MutableRef at once, without logging. Other schemes skip the
     * TaskHandler step and go straight to the mapping.
     */
    public final Single<MutableRef<Intent>> resolveDeepLink(Uri uri) {
        if (uri == null) {
            return Single.just(new MutableRef<>());
        }

        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("DeepLink");
        logger.d("deepCommandUri: " + uri);

        Single single;
        if (Intrinsics.areEqual("https", uri.getScheme())) {
            single = Single.just(uri).flatMap(new TaskHandler(this, 2));
        } else {
            single = Single.just(uri);
        }

        // Switching to the io scheduler here means LicenseMapper's work runs off the caller's
        // thread.
        return single.observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new LicenseMapper(this, 2));
    }

    /**
     * Null or empty values are skipped, so a receiver finds the extra missing rather than holding
     * an empty string.
     */
    public final void putIfNotEmpty(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Null or empty paths are returned as they are, without the replacements.
     */
    public final String normalizePath(Uri uri) {
        // For example, "/google_index/open" becomes "//open" after the first replacement and
        // "open" after slashes are removed.
        String path = uri.getPath();
        boolean flag = path == null || path.length() == 0;
        if (!flag) {
            path = path.replace("google_index", "").replace("/", "");
        }
        return path;
    }

    public static final class Loader {

        public Loader() {
        }

        /**
         * The flag is set when load is called, not when the Completable is subscribed. It is
         * cleared only when the returned chain completes.
         */
        public final Completable load(String cid) {
            loading = true;
            GiftRequests.Placeholder placeholder = new GiftRequests.Placeholder();
            GiftAccessTask task = new GiftAccessTask(
                    placeholder,
                    cid
            );

            Single single = Single.fromCallable(task);
            Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            Single subscribed = single.subscribeOn(scheduler);

            Completable completable = Completable.fromSingle(subscribed);
            TimeUnit unit = TimeUnit.SECONDS;

            // delay holds the completion signal for one second before the refresh step runs.
            Completable retried = completable
                    .delay(1L, unit)
                    .observeOn(scheduler)
                    .subscribeOn(scheduler);

            Completable refreshCallback = Completable.fromAction(RefreshAction.INSTANCE);
            Completable combined = retried.andThen(refreshCallback);
            // onErrorComplete comes before doOnComplete, so a failed request or refresh still
            // clears the loading flag.
            return combined.onErrorComplete().doOnComplete(ClearLoadingFlag.INSTANCE);
        }
    }
}
