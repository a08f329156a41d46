/*
 * Reads and updates the stored catalog tables with SQL built from a NewspaperFilter. whereOf
 * starts each WHERE clause with the service condition, then appendFilterConditions adds one " AND
 * ..." part per set filter field and pushes each bound value into a shared args list in the same
 * order as its placeholders. filter runs that SQL, turns each row into a Publication through read
 * and sorts the list with FilterFactory; the count, category, region, language and country queries
 * reuse the same WHERE clause. Many public methods are further names that delegate to filter,
 * getNewspapers, findPublication or setFavorite.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core.DatabaseHelper;
import app.di2.AppContainer;

import catalog.Category;
import catalog.CategoryFilter;
import catalog.Country;
import catalog.FilterFactory;
import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored catalog: the publications of every service (table newspapers), their categories and
 * countries, selected by a NewspaperFilter. The catalog update (catalog.RenderItem) writes these
 * tables; app.core.DatabaseHelper creates them.
 */
public class NewspaperProvider {
    /** The services by id, as the catalog rows name them (OrderHelper.selectService). */
    public final ServiceCache serviceCache = new ServiceCache();

    /**
     * Resolves a service id through the app container's service manager on every call; it keeps no
     * map of its own.
     */
    public static final class ServiceCache {
        public com.evsanor.pressreader.android.core.Service get(long serviceId) {
            return AppContainer.getInstance().getServiceManager().getService(serviceId);
        }
    }

    public static final String DEFAULT_SOURCE = "catalog";

    /** The columns a publication row is read with. */
    public static final String[] providers = {"service_id", "cid", "title", "sort_name", "type", "country_iso_code",
            "language", "region", "parent_cid", "is_supplement", "schedule", "priority", "rank", "sort_order",
            "is_free", "is_favorite", "thumbnail_id", "date_latest", "date_activated", "expunge_version",
            "layout_version", "radio_disabled", "issue_version", "preview_width", "preview_height", "radio"};

    /** How many distinct publications of one kind a filter selects. */
    public static final class KindCount {
        public Publication.PublicationKind kind;
        public int count;
    }

    /** Higher priority first, then by title. */
    public static final class DefaultComparator implements Comparator<Publication> {
        @Override
        public int compare(Publication l, Publication r) {
            // The arguments are swapped so a higher priority sorts first: priorities 5 and 2 give
            // Integer.compare(2, 5) = -1, which puts the 5 ahead of the 2.
            int byPriority = Integer.compare(r.priority, l.priority);
            // Equal priorities fall back to a case-insensitive comparison of the sort names.
            return byPriority != 0 ? byPriority : l.getSortNameOrEmpty().compareToIgnoreCase(r.getSortNameOrEmpty());
        }
    }

    /** Newest latest issue first; publications without one last. */
    public static final class DateComparator implements Comparator<Publication> {
        @Override
        public int compare(Publication l, Publication r) {
            Date ld = l.getLatestIssueDate();
            Date rd = r.getLatestIssueDate();
            // A missing date sorts after any present date: null against a date returns 1, a date
            // against null returns -1, and two nulls tie.
            if (ld == null || rd == null) {
                return ld == null ? (rd == null ? 0 : 1) : -1;
            }
            // The comparison is reversed so the later date comes first.
            return rd.compareTo(ld);
        }
    }

    /** By the catalog's own order. */
    public static final class AlternateComparator implements Comparator<Publication> {
        @Override
        public int compare(Publication l, Publication r) {
            // Ascending by timestamp, which read fills from the sort_order column.
            return Long.compare(l.timestamp, r.timestamp);
        }
    }

    /** "column IN (1,2)" for the given service ids; "1=1" (all services) for none. */
    public static String buildServiceCondition(Collection<Long> serviceIds, String column) {
        // Null and empty both mean no service restriction; "1=1" keeps the clause valid so every
        // later " AND ..." part can be appended without checking whether one came before.
        if (serviceIds == null || serviceIds.isEmpty()) {
            return "1=1";
        }
        // Ids are written into the SQL text rather than bound as arguments: ids [3, 7] with column
        // newspapers.service_id give "newspapers.service_id IN (3,7)" and add nothing to args.
        return column + " IN (" + TextUtils.join(",", serviceIds) + ")";
    }

    /** Appends " AND ..." for each condition of the filter other than its services. */
    public void appendFilterConditions(NewspaperFilter filter, StringBuilder where, List<String> args) {
        // At most one of these three mode conditions applies; the other modes add nothing at this
        // step.
        if (filter.mode == NewspaperFilter.Mode.Favorites) {
            where.append(" AND newspapers.is_favorite=1");
        } else if (filter.mode == NewspaperFilter.Mode.Free) {
            where.append(" AND newspapers.is_free=1");
        } else if (filter.mode == NewspaperFilter.Mode.LatestIssueDates) {
            where.append(" AND newspapers.date_latest IS NOT NULL");
        }
        // Featured modes narrow to the featured cids only when that list is present; with a null
        // list they add no cid condition.
        if ((filter.mode == NewspaperFilter.Mode.Featured || filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot)
                && filter.featuredCids != null) {
            appendIn(where, args, "newspapers.cid", filter.featuredCids);
        }
        if (filter.kind != null) {
            where.append(" AND newspapers.type=?");
            // The kind is matched by its enum ordinal, the same number read maps back to a
            // PublicationKind.
            args.add(String.valueOf(filter.kind.ordinal()));
        }
        // With loadSupplements the cid is bound twice, once per placeholder, so rows whose
        // parent_cid is that cid are kept along with the title itself.
        if (!TextUtils.isEmpty(filter.cid) && filter.loadSupplements) {
            // The title and its supplements (the order screen's search).
            where.append(" AND (newspapers.cid=? OR newspapers.parent_cid=?)");
            args.add(filter.cid);
            args.add(filter.cid);
        } else if (!TextUtils.isEmpty(filter.cid)) {
            where.append(" AND newspapers.cid=?");
            args.add(filter.cid);
        }
        // An empty cid list names no cids (a one-cid filter carries its cid in cid and no list).
        if (filter.cids != null && !filter.cids.isEmpty()) {
            appendIn(where, args, "newspapers.cid", filter.cids);
        }
        if (filter.country != null) {
            where.append(" AND newspapers.country_iso_code=?");
            // The country code is bound as the filter holds it; getFilters lower-cases the codes
            // it reads, so matching depends on how the column stores them.
            args.add(filter.country.code);
        }
        // A language without a code adds no condition.
        if (filter.language != null && filter.language.code != null) {
            where.append(" AND newspapers.language=?");
            args.add(filter.language.code);
        }
        if (filter.region != null) {
            where.append(" AND newspapers.region=?");
            args.add(filter.region.name);
        }
        if (filter.category != null) {
            where.append(" AND newspapers.cid IN (SELECT cid FROM newspapers_to_categories WHERE category_id=?)");
            // The subquery matches on cid alone, so a cid linked to the category id under any
            // service passes.
            args.add(filter.category.id);
        }
        if (!TextUtils.isEmpty(filter.query)) {
            where.append(" AND newspapers.title LIKE ?");
            // The query is wrapped in percent signs, so "times" matches any title containing it;
            // SQLite's LIKE ignores case for ASCII letters.
            args.add("%" + filter.query + "%");
        }
        // supplementsOf wins when both parents are set and binds is_supplement 1;
        // regionalEditionsOf binds 0, so regional editions are children that are not supplements;
        // onlyMain applies only when neither parent is given.
        if (filter.supplementsOf != null || filter.regionalEditionsOf != null) {
            where.append(" AND newspapers.parent_cid=? AND newspapers.is_supplement=?");
            args.add(filter.supplementsOf != null ? filter.supplementsOf.cid : filter.regionalEditionsOf.cid);
            args.add(filter.supplementsOf != null ? "1" : "0");
        } else if (filter.onlyMain) {
            where.append(" AND newspapers.parent_cid IS NULL");
        }
    }

    /**
     * Adds one placeholder per value and binds values in iteration order: values [a, b, c] give "
     * AND col IN (?,?,?)" and append a, b, c to args.
     */
    static void appendIn(StringBuilder where, List<String> args, String column, Collection<String> values) {
        where.append(" AND ").append(column).append(" IN (");
        int i = 0;
        for (String value : values) {
            where.append(i++ == 0 ? "?" : ",?");
            args.add(value);
        }
        where.append(")");
    }

    /**
     * args must be the same list later passed to the query, since placeholders are bound by
     * position in the order appended here; the service condition comes first and binds nothing.
     */
    final String whereOf(NewspaperFilter filter, List<String> args) {
        StringBuilder where = new StringBuilder(buildServiceCondition(filter.getServiceIds(), "newspapers.service_id"));
        appendFilterConditions(filter, where, args);
        return where.toString();
    }

    /** The publications the filter selects, in its sort order. */
    public List<Publication> filter(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        // Columns are selected in providers order, which read depends on for its positional
        // getters.
        String sql = "SELECT " + TextUtils.join(",", providers) + " FROM newspapers WHERE " + whereOf(filter, args);
        List<Publication> result = new ArrayList<>();
        // A null cursor leaves the result empty instead of raising an error.
        Cursor cursor = DatabaseHelper.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(read(cursor));
                }
            } finally {
                // Closed in finally so the cursor is released even if read throws partway through.
                cursor.close();
            }
        }
        // Without a sort type the list is ordered as Rate; featuredCids is passed along to the
        // sort as well.
        return FilterFactory.sortCatalogItems(result, filter.sort != null ? filter.sort : NewspaperFilter.SortType.Rate,
                filter.featuredCids);
    }

    /** The second argument is not used. */
    public List<Publication> filter(NewspaperFilter filter, Object unused) {
        return filter(filter);
    }

    /**
     * Same as filter; the second argument plays no part.
     */
    public List<Publication> loadItems(NewspaperFilter filter, Object unused) {
        return filter(filter);
    }

    /** The order screen's name for getNewspapers. */
    public Single<List<Publication>> search(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    /** The catalog's publications of one cid (a publication screen's issue lookup). */
    public Single<List<Publication>> search(String cid) {
        // Only the mode and the cid are set here, so the lookup carries no country, language,
        // category or query condition.
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.cid = cid;
        return getNewspapers(filter);
    }

    /** The order screen's name for filter(filter, unused). */
    public List<Publication> filterPublications(NewspaperFilter filter, Object unused) {
        return filter(filter, unused);
    }

    public Single<List<Publication>> getNewspapers(NewspaperFilter filter) {
        // fromCallable defers the query until subscription and runs it on the subscribing thread;
        // unlike getPublication and fetchDocument, no scheduler is chosen here.
        return Single.fromCallable(() -> filter(filter));
    }

    /**
     * Another name for getNewspapers; catalog and getFilteredNewspapers below do the same and also
     * leave the scheduler to the caller.
     */
    public Single<List<Publication>> loadNewspapers(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    public Single<List<Publication>> catalog(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    public Single<List<Publication>> getFilteredNewspapers(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    public int getNewspaperCount(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        // Counts distinct cids, so a title listed by two services counts once; the WHERE clause is
        // the same one filter builds.
        return count("SELECT count(DISTINCT newspapers.cid) FROM newspapers WHERE " + whereOf(filter, args), args);
    }

    public int countOf(Collection<String> cids) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("1=1");
        // The "1=1" start lets appendIn add its " AND cid IN (...)" part: cids [a, b] give "1=1
        // AND cid IN (?,?)" with a and b bound.
        appendIn(where, args, "cid", cids);
        return count("SELECT count(DISTINCT cid) FROM newspapers WHERE " + where, args);
    }

    /** How many titles the services' catalogs hold together (the hub's single-title check). */
    public int countTitles(Collection<com.evsanor.pressreader.android.core.Service> services) {
        List<Long> serviceIds = new ArrayList<>();
        for (com.evsanor.pressreader.android.core.Service service : services) {
            serviceIds.add(service.getServiceId());
        }
        // The ids go through buildServiceCondition, so an empty services collection counts the
        // titles of every service; no arguments are bound.
        return count("SELECT count(DISTINCT cid) FROM newspapers WHERE " + buildServiceCondition(serviceIds, "service_id"), new ArrayList<>());
    }

    static int count(String sql, List<String> args) {
        Cursor cursor = DatabaseHelper.rawQuery(sql, args.toArray(new String[0]));
        // A null cursor counts as 0.
        if (cursor == null) {
            return 0;
        }
        try {
            // The count is the first column of the first row; a result with no row also gives 0.
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The publication with this cid, of the named service or, with no name, of any service. */
    public Publication findPublication(String serviceName, String cid) {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.cid = cid;
        // With a service name the filter is narrowed by setService; without one, every service's
        // row for the cid can match.
        if (serviceName != null) {
            filter.setService(AppContainer.getInstance().getServiceManager().getService(serviceName));
        }
        List<Publication> found = filter(filter);
        // Returns the first item after filter's sort, which defaults to Rate; an empty result
        // gives null.
        return found.isEmpty() ? null : found.get(0);
    }

    public Publication getPublication(String serviceName, String cid) {
        return findPublication(serviceName, cid);
    }

    /** The publication of a cid (the reader's favourite button), looked up on a worker thread; an empty Holder when unknown. */
    public Single<app.util.Holder> getPublication(String cid) {
        // The publication, possibly null, is wrapped in a Holder because RxJava 2 treats a null
        // from fromCallable as an error; subscribeOn moves the lookup onto the io scheduler.
        return Single.<app.util.Holder>fromCallable(() -> new app.util.Holder<>(findPublication(null, cid)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** fetchDocument under the name the feed's publication cell uses. */
    public Single<app.core.Maybe<Publication>> getDocument(String cid) {
        return fetchDocument(cid);
    }

    /** fetchDocument under the name the gift card uses for its gifted issue's publication. */
    public Single<app.core.Maybe<Publication>> getIssue(String cid) {
        return fetchDocument(cid);
    }

    /** The publication of a cid, looked up on a worker thread; an empty Maybe when unknown. */
    public Single<app.core.Maybe<Publication>> fetchDocument(String cid) {
        // The lookup runs on the io scheduler once subscribed, and its result is wrapped in
        // app.core.Maybe before it is emitted.
        return Single.fromCallable(() -> app.core.Maybe.of(findPublication(null, cid)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** The callers' other name for findPublication. */
    public Publication findNewspaper(String serviceName, String cid) {
        return findPublication(serviceName, cid);
    }

    public Publication findCatalog(String serviceName, String cid) {
        return findPublication(serviceName, cid);
    }

    /** Stores the favorite flag of the publication in every service that lists it. */
    public Completable setFavorite(Publication publication, boolean favorite) {
        // The write is deferred until subscription and matches on cid only, so every service's row
        // for that cid changes.
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("is_favorite", favorite ? 1 : 0);
            AppContainer.getInstance().networkProvider.getDatabase().update("newspapers", values, "cid=?",
                    new String[]{publication.cid});
            // Set after the update, so if the update throws the object keeps its old flag and the
            // Completable ends with that error.
            publication.favorite = favorite;
        });
    }

    /** Stores the favorite ("my newspapers") flag of a cid in one service's catalog, at once. */
    public void setFavorite(String cid, com.evsanor.pressreader.android.core.Service service, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", favorite ? 1 : 0);
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        // Without a database the call changes nothing and reports nothing.
        if (db == null) {
            return;
        }
        // A null service widens the update to every service's row for the cid.
        if (service != null) {
            db.update("newspapers", values, "cid=? AND service_id=?", new String[]{cid, String.valueOf(service.serviceId)});
        } else {
            db.update("newspapers", values, "cid=?", new String[]{cid});
        }
    }

    /** A subscribed ("my newspapers") publication is a favorite in the catalog. */
    public void setSubscribed(String cid, com.evsanor.pressreader.android.core.Service service, boolean subscribed) {
        // Subscribing is stored as the favorite flag itself, so unsubscribing also clears the
        // favorite.
        setFavorite(cid, service, subscribed);
    }

    /** The categories of the selected publications, by their order. */
    public List<Category> getCategories(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        // The joins tie links and publications by both cid and service id, so a category counts
        // only where its own service lists the publication; the filter's WHERE applies to the
        // joined newspapers rows.
        String sql = "SELECT DISTINCT C.id, C.name, C.display_name, C.slug, C.sort_order FROM categories C"
                + " INNER JOIN newspapers_to_categories NC ON NC.category_id=C.id AND NC.service_id=C.service_id"
                + " INNER JOIN newspapers ON newspapers.cid=NC.cid AND newspapers.service_id=NC.service_id WHERE "
                + whereOf(filter, args) + " ORDER BY C.sort_order";
        // Keyed by id in insertion order: when DISTINCT still returns two rows for one id, put
        // keeps the later row's values while the id keeps its first position in the sort_order
        // sequence.
        Map<String, Category> categories = new LinkedHashMap<>();
        Cursor cursor = DatabaseHelper.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Category category = new Category(cursor.getString(0), cursor.getString(1));
                    // A null display name or slug falls back to the category's name.
                    category.displayName = cursor.isNull(2) ? category.name : cursor.getString(2);
                    category.slug = cursor.isNull(3) ? category.name : cursor.getString(3);
                    category.order = cursor.getInt(4);
                    categories.put(category.id, category);
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(categories.values());
    }

    /**
     * Both booleans are ignored; the result is getCategories for the same filter.
     */
    public List<Category> loadCategories(NewspaperFilter filter, boolean onlyMain, boolean unused) {
        return getCategories(filter);
    }

    /** The regions of the selected publications (one level: the region column). */
    public List<Category> getRegions(NewspaperFilter filter) {
        // The flags passed here make no difference, since getLocations builds the same query for
        // any values.
        return getLocations(filter, true, false);
    }

    public List<Category> getLocations(NewspaperFilter filter, boolean regions, boolean all) {
        List<String> args = new ArrayList<>();
        // The region condition is dropped from the scope, so the list offers every region the
        // other conditions allow and not only the selected one.
        NewspaperFilter scope = filter.clone();
        scope.region = null;
        String sql = "SELECT DISTINCT newspapers.region FROM newspapers WHERE " + whereOf(scope, args)
                + " AND newspapers.region IS NOT NULL ORDER BY newspapers.region";
        List<Category> result = new ArrayList<>();
        Cursor cursor = DatabaseHelper.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Each region string serves as both the category id and its name.
                    result.add(new Category(cursor.getString(0), cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /** The languages of the selected publications, with their counts. */
    public List<CategoryFilter> getLanguages(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        NewspaperFilter scope = filter.clone();
        // The language condition is dropped so every language the other conditions allow appears,
        // each with its count.
        scope.language = null;
        String sql = "SELECT newspapers.language, count(DISTINCT newspapers.cid) FROM newspapers WHERE "
                + whereOf(scope, args) + " AND newspapers.language IS NOT NULL GROUP BY newspapers.language";
        List<CategoryFilter> result = new ArrayList<>();
        Cursor cursor = DatabaseHelper.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The first argument is empty; the language column and its distinct-title
                    // count fill the other two.
                    result.add(new CategoryFilter("", cursor.getString(0), cursor.getInt(1)));
                }
            } finally {
                cursor.close();
            }
        }
        // Sorted in Java by each entry's name, ignoring case, after the grouped query returns.
        Collections.sort(result, (l, r) -> l.name.compareToIgnoreCase(r.name));
        return result;
    }

    /** The hub's filter lists: the countries of the selected publications, with their counts. */
    public List<Country> getFilters(NewspaperFilter filter) {
        List<String> args = new ArrayList<>();
        NewspaperFilter scope = filter.clone();
        // The country condition is dropped so every country the other conditions allow is listed
        // with its count.
        scope.country = null;
        String sql = "SELECT newspapers.country_iso_code, count(DISTINCT newspapers.cid) FROM newspapers WHERE "
                + whereOf(scope, args) + " AND newspapers.country_iso_code IS NOT NULL GROUP BY newspapers.country_iso_code";
        List<Country> result = new ArrayList<>();
        Cursor cursor = DatabaseHelper.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Codes are lower-cased with Locale.ROOT so the result does not vary with the
                    // device locale, as it would with the Turkish dotless i.
                    result.add(new Country(cursor.getString(0).toLowerCase(java.util.Locale.ROOT), null, cursor.getInt(1)));
                }
            } finally {
                cursor.close();
            }
        }
        // String.valueOf turns a null name into "null", so the sort compares without throwing.
        Collections.sort(result, (l, r) -> String.valueOf(l.name).compareToIgnoreCase(String.valueOf(r.name)));
        return result;
    }

    /** The hub's second filter list: the languages of the selected publications. */
    public List<CategoryFilter> getSubFilters(NewspaperFilter filter) {
        return getLanguages(filter);
    }

    /** Deletes a service's catalog rows. */
    public void deleteForService(SQLiteDatabase db, long serviceId) {
        // Deletes from all three tables for the one service id, in the database the caller passes;
        // whether the three deletes share a transaction is up to the caller.
        String[] args = {String.valueOf(serviceId)};
        db.delete("newspapers", "service_id=?", args);
        db.delete("categories", "service_id=?", args);
        db.delete("newspapers_to_categories", "service_id=?", args);
    }

    /** A publication from a row read with the providers columns. */
    public static Publication read(Cursor cursor) {
        // Every index below refers to the providers array, so reordering that array changes which
        // field each getter fills.
        Publication publication = new Publication();
        publication.serviceId = cursor.getLong(0);
        publication.cid = cursor.getString(1);
        publication.title = cursor.getString(2);
        publication.sortName = cursor.getString(3);
        Publication.PublicationKind[] kinds = Publication.PublicationKind.values();
        // The type column is clamped into the enum range: -1 reads as the first kind, and 7 with
        // three kinds reads as index 2, the last kind.
        publication.kind = kinds[Math.min(Math.max(cursor.getInt(4), 0), kinds.length - 1)];
        publication.language = cursor.getString(6);
        publication.region = cursor.getString(7);
        publication.schedule = cursor.getString(10);
        publication.priority = cursor.getInt(11);
        // A null rank stays null rather than reading as 0.
        publication.rank = cursor.isNull(12) ? null : cursor.getInt(12);
        publication.timestamp = cursor.getLong(13);
        publication.freeAccess = cursor.getInt(14) != 0;
        publication.favorite = cursor.getInt(15) != 0;
        publication.thumbnailId = cursor.getString(16);
        // Dates are read as milliseconds since the epoch; a null column leaves the field null.
        publication.issueDate = cursor.isNull(17) ? null : new Date(cursor.getLong(17));
        publication.endDate = cursor.isNull(18) ? null : new Date(cursor.getLong(18));
        // A null expunge_version becomes the empty string.
        publication.expungeVersion = cursor.isNull(19) ? "" : cursor.getString(19);
        publication.radioCount = cursor.getInt(20);
        publication.mode = cursor.getInt(21);
        publication.issueVersion = cursor.getInt(22);
        publication.sortOrder = cursor.getInt(23);
        publication.position = cursor.getInt(24);
        // One column sets both radioEnabled and hasLanguageSupport.
        publication.radioEnabled = publication.hasLanguageSupport = cursor.getInt(25) != 0;
        return publication;
    }
}
