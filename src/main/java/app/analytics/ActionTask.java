/*
 * Callable that runs one of three background jobs, chosen by kind, with target cast to the type
 * that job needs. Kind 0 reads the device advertising ID from Google Play services and hands it,
 * with the limit-ad-tracking flag, to the tracker's Appboy instance. Kind 1 clears the library
 * view model's selection and issue list, drops the catalog's cached items under the shared catalog
 * lock, and returns the catalog items sorted by IssueDateComparator. Any other kind builds the
 * section list for the loader's issue and flags the section whose page range holds the issue's
 * zoomLevel.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import app.download.Issue;
import app.download.MyLibraryCatalog;

import app.issue.IssuePage;
import app.issue.Section;

import app.library.IssueDateComparator;
import app.library.MyLibraryViewModel;

import app.reader.SectionsLoader;

import com.appboy.Appboy;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ActionTask implements Callable {
    /**
     * Picks the job in call(): 0, 1, or anything else for sections. target must have the runtime
     * type that job casts to, or call() throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException,
            IOException {
        int kind = this.kind;
        Section section = null;
        switch (kind) {
            case 0: {
                AnalyticsTracker tracker = (AnalyticsTracker) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // getAdvertisingIdInfo blocks and must not run on the main thread. Its checked
                // exceptions are the ones call() declares.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(tracker.context);
                Appboy appboy = tracker.appboy;
                String advertisingId = info.getId();
                // A null advertising ID is sent as an empty string, never as null.
                appboy.setGoogleAdvertisingId(advertisingId == null ? "" : advertisingId, info.isLimitAdTrackingEnabled());
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.selectedItems.clear();
                viewModel.issues.clear();
                MyLibraryCatalog catalog = viewModel.catalog;
                Objects.requireNonNull(catalog);
                // The write happens while holding the class-wide MyLibraryCatalog.lock, so it
                // cannot interleave with other code that synchronizes on that lock.
                synchronized (MyLibraryCatalog.lock) {
                    catalog.items = null;
                }
                // sortedWith returns a new list, so the order of the catalog's own list is left
                // unchanged.
                return kotlin.collections.CollectionsKt.sortedWith(viewModel.catalog.getItems(), new IssueDateComparator<>());
            }
            default: {
                SectionsLoader loader = (SectionsLoader) this.target;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                ArrayList list = new ArrayList<>();
                Iterator<IssuePage> iterator = ((Issue) loader.issue).articles.getPages(false).iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // selected is reset to true on every pass, so each range check starts from a
                    // clean value.
                    boolean selected = true;
                    if (!hasNext) {
                        break;
                    }
                    IssuePage page = iterator.next();
                    // A page with the same section name extends the current section
                    if (section != null && Intrinsics.areEqual(section.startPage.section, page.section)) {
                        section.endPage = page;
                        int first = section.startPage.number;
                        int last = page.number;
                        int current = ((Issue) loader.issue).zoomLevel;
                        // The range is inclusive, from the section's first page to the newly added
                        // page. A section spanning pages 4..7 is selected for zoomLevel 5 but not
                        // for 8. The flag is recomputed each time the section grows.
                        if (first > current || current > last) {
                            selected = false;
                        }
                        section.selected = selected;
                        continue;
                    }
                    String name = page.section;
                    Intrinsics.checkNotNullExpressionValue(name, "page.mSection");
                    // A page with an empty section name is skipped and leaves section unchanged,
                    // so a later page with the current name still extends that section.
                    if (name.length() > 0) {
                        section = new Section(page);
                        int first = page.number;
                        int last = section.endPage.number;
                        int current = ((Issue) loader.issue).zoomLevel;
                        if (first > current || current > last) {
                            selected = false;
                        }
                        section.selected = selected;
                        list.add(section);
                    }
                }
                // Without named sections every page becomes its own entry
                if (list.isEmpty()) {
                    for (IssuePage page : ((Issue) loader.issue).articles.getPages(false)) {
                        Intrinsics.checkNotNullExpressionValue(page, "page");
                        Section pageSection = new Section(page);
                        int first = page.number;
                        int last = pageSection.endPage.number;
                        int current = ((Issue) loader.issue).zoomLevel;
                        // This is the same inclusive range test, written as one expression.
                        pageSection.selected = first <= current && current <= last;
                        list.add(pageSection);
                    }
                }
                // toList returns a new read-only list, detached from the working ArrayList.
                return kotlin.collections.CollectionsKt.toList(list);
            }
        }
    }
}
