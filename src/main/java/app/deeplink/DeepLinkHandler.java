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

import ro.t;
import ro.u_2;

import rs.p;

import ui.transitions.FragmentFactory;

import zo.g_2;
import zo.k_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeepLinkHandler {
    /**
     * Volatile because Loader sets it and ClearLoadingFlag clears it from the chain's threads.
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
     * Opens the issue directly when it exists and can be opened. Otherwise it routes to the
     * new-order screen or the library screen.
     */
    public final Intent createOpenIntent(String cid, String date, String forceDownloadFlag) {
        Intent intent;
        boolean isEmpty = TextUtils.isEmpty(date);
        Date parsedDate = null;
        if (!isEmpty) {
            try {
                // "/" and "-" go through p.E first, so the value must then read as yyyyMMdd. A
                // parse failure is logged and leaves parsedDate null, which skips the lookup.
                parsedDate = new SimpleDateFormat("yyyyMMdd", Locale.US)
                        .parse(p.E(p.E(date, "/", ""), "-", ""));
            } catch (Throwable th2) {
                uu.a_2.a.d(th2);
            }
        }
        Issue findIssue = (TextUtils.isEmpty(cid) || parsedDate == null) ? null : libraryCatalog.findByKeyAndDate(cid, parsedDate);
        if (findIssue != null && findIssue.isOpenable()) {
            intent = navigationController.createIssueIntent(findIssue);
        } else {
            // Inside this branch a found issue is never openable, so only a missing issue reaches
            // the new-order screen. The raw date string is passed on, not the parsed one.
            if (findIssue == null || findIssue.isOpenable()) {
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
            // forceDownload is true only for exactly "1", and it is set only on the fragment
            // intents.
            intent.putExtra("forceDownload", Intrinsics.areEqual("1", forceDownloadFlag));
        }
        return intent;
    }

    public final Intent createFragmentIntent(String name) {
        Intent intent = new Intent();
        putIfNotEmpty(intent, "forceOpenFragment", name);
        return intent;
    }

    public final u_2<MutableRef<Intent>> resolveDeepLink(Uri uri) {
        // A null URI yields an empty reference instead of an error.
        if (uri == null) {
            return u_2.s(new MutableRef<>());
        }

        uu.a_2.a_3 logger = uu.a_2.a;
        logger.o("DeepLink");
        logger.a("deepCommandUri: " + uri);

        u_2 single;
        // Only https links take the extra TaskHandler step; other schemes go straight to the
        // mapper.
        if (Intrinsics.areEqual("https", uri.getScheme())) {
            single = u_2.s(uri).o(new TaskHandler(this, 2));
        } else {
            single = u_2.s(uri);
        }

        return single.u(io.reactivex.schedulers.Schedulers.io())
                .t(new LicenseMapper(this, 2));
    }

    public final void putIfNotEmpty(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Null or empty paths are returned as they are, without the p.E steps.
     */
    public final String normalizePath(Uri uri) {
        String path = uri.getPath();
        boolean flag = path == null || path.length() == 0;
        if (!flag) {
            path = p.E(p.E(path, "google_index", ""), "/", "");
        }
        return path;
    }

    public static final class Loader {

        public Loader() {
        }

        public final ro.b_2 load(String cid) {
            // Set before the chain is built; ClearLoadingFlag, passed to the last step, resets it.
            loading = true;
            GiftRequests.Placeholder placeholder = new GiftRequests.Placeholder();
            GiftAccessTask task = new GiftAccessTask(
                    placeholder,
                    cid
            );

            u_2 single = new ep.n_2<>(task);
            t scheduler = io.reactivex.schedulers.Schedulers.io();
            u_2 subscribed = single.E(scheduler);

            ro.b_2 completable = new k_2<>(subscribed);
            TimeUnit unit = TimeUnit.SECONDS;

            ro.b_2 retried = completable
                    .i(1L)
                    .p(scheduler)
                    .w(scheduler);

            // RefreshAction is attached to the gift-access chain after it has been scheduled.
            g_2 refreshCallback = new g_2(RefreshAction.INSTANCE);
            zo.a_2 combined = new zo.a_2(retried, refreshCallback);
            return new zo.n_2(combined).j(ClearLoadingFlag.INSTANCE);
        }
    }
}
