/*
 * Works as a step of a reactive chain. apply indexes the stored publications by cid and returns a
 * Single that downloads, parses and saves on the io scheduler. parse fills the shared working sets
 * from the XML, then links children to parents once every publication has been read. save writes
 * those sets to SQLite in one transaction and notifies listeners. parse must run before save,
 * which reads the categories, countries, publications and entries it filled. The sets are filled
 * and never cleared, so they hold what every run on this instance put in them.
 */
package catalog;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.di2.AppContainer;
import app.xml.XmlNode;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The catalog update of one service: takes the publications stored so far, downloads the catalog
 * from the CatalogSource, stores it in place of the old one (newspapers, categories, countries)
 * and hands on the new publication list. A publication whose catalog entry has no latest issue date
 * keeps the stored one, and every publication keeps its favorite mark. The maps and lists are the
 * update's working sets.
 */
public final class RenderItem implements io.reactivex.functions.Function {
    /**
     * Supplies both the download and the manager whose service id tags each stored row.
     */
    public final CatalogSource source;
    /** category id to category */
    public final HashMap categories;
    /** cid to stored publication */
    public final HashMap stored;
    /** the new publications, in catalog order */
    public final ArrayList publications;
    /** country code to name */
    public final HashMap countries;
    /** cid to its catalog entry */
    public final HashMap entries;
    /** publications that name a parent */
    public final LinkedList children;

    public RenderItem(CatalogSource source, HashMap categories, HashMap stored, ArrayList publications,
                      HashMap countries, HashMap entries, LinkedList children) {
        this.source = source;
        this.categories = categories;
        this.stored = stored;
        this.publications = publications;
        this.countries = countries;
        this.entries = entries;
        this.children = children;
    }

    @Override
    public final Object apply(Object storedItems) {
        // A later entry with the same cid overwrites an earlier one. parse reads this map to carry
        // over dates and favorite marks.
        for (Publication publication : (List<Publication>) storedItems) {
            stored.put(publication.cid, publication);
        }
        // Nothing is downloaded until the Single is subscribed. An exception from download, parse
        // or save reaches the subscriber as an error, and then no list is handed on.
        return Single.fromCallable(() -> {
            parse(source.download());
            save();
            // A copy is handed on, so later changes to the working list do not reach the
            // subscriber.
            return new ArrayList<>(publications);
        }).subscribeOn(Schedulers.io());
    }

    final void parse(XmlNode response) throws ParseException {
        // One timestamp serves the whole parse, so every category and every publication without an
        // activated date gets the same time.
        long now = System.currentTimeMillis();
        // Each call builds its own formatters, so their parse state is never shared between
        // threads. A malformed latest-date or activated value throws ParseException and stops the
        // update before save.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The categories and countries sections are optional. A missing section leaves its map as
        // it was.
        if (response.hasChild("categories")) {
            for (XmlNode node : response.child("categories").children) {
                Category category = Category.Companion.parse(now, node);
                categories.put(category.id, category);
            }
        }
        if (response.hasChild("countries")) {
            for (XmlNode node : response.child("countries").children) {
                // A repeated iso-code keeps the last name seen.
                countries.put(node.attr("iso-code"), node.attr("name"));
            }
        }
        // Used only for parent linking. When a cid repeats, the last publication wins here, while
        // publications keeps both.
        HashMap<String, Publication> byCid = new HashMap<>();
        for (XmlNode node : response.child("publications").children) {
            Publication publication = new Publication();
            publication.serviceId = source.manager.service.serviceId;
            publication.cid = node.attr("cid");
            publication.title = node.attr("title");
            publication.sortName = node.attr("sort-name");
            // A publication with no type attribute counts as a Newspaper.
            publication.kind = node.attr("type") != null ? Publication.PublicationKind.parse(node.attr("type"))
                    : Publication.PublicationKind.Newspaper;
            publication.region = node.attr("region");
            publication.schedule = node.attr("schedule");
            publication.priority = intAttr(node, "priority", 0);
            // rank stays null when the attribute is absent, unlike priority, which defaults to 0.
            // A rank that is present but not a number becomes 0.
            publication.rank = node.attr("rank") != null ? intAttr(node, "rank", 0) : null;
            publication.timestamp = intAttr(node, "order", 0);
            publication.freeAccess = "1".equals(node.attr("free"));
            publication.thumbnailId = node.attr("thumbnail-id");
            publication.expungeVersion = node.attr("expunge-version") != null ? node.attr("expunge-version") : "";
            publication.issueVersion = intAttr(node, "issue-version", 0);
            publication.radioCount = intAttr(node, "layout-version", 0);
            // The title's issues can be read aloud (its radio).
            publication.radioEnabled = publication.hasLanguageSupport = "1".equals(node.attr("radio"));
            Publication old = (Publication) stored.get(publication.cid);
            String latest = node.attr("latest-date");
            // With a latest date but no activated value, endDate is the parse time. With no latest
            // date and no stored publication, both dates stay unset and are saved as null.
            if (!TextUtils.isEmpty(latest)) {
                publication.issueDate = dateFormat.parse(latest);
                String activated = node.attr("activated");
                publication.endDate = TextUtils.isEmpty(activated) ? new Date(now) : dateTimeFormat.parse(activated);
            } else if (old != null) {
                publication.issueDate = old.issueDate;
                publication.endDate = old.endDate;
            }
            // The mark comes only from the stored copy, so a cid new to this catalog starts
            // unmarked.
            publication.favorite = old != null && old.favorite;
            // The node is kept so that save can read attributes the Publication does not carry
            // (country, language, parent-cid, supplement, categories). The child pass uses it to
            // find the parent cid.
            entries.put(publication.cid, node);
            publications.add(publication);
            byCid.put(publication.cid, publication);
            // Children are only collected here and linked after the loop, because a parent may
            // come after its child in the response.
            if (!TextUtils.isEmpty(node.attr("parent-cid"))) {
                children.add(publication);
            }
        }
        // each child is reachable from its listed parent
        while (!children.isEmpty()) {
            Publication child = (Publication) children.removeFirst();
            Publication parent = byCid.get(((XmlNode) entries.get(child.cid)).attr("parent-cid"));
            // A parent-cid that names no publication in this response leaves the child unlinked,
            // yet save still stores that parent_cid.
            if (parent != null) {
                child.parent = parent;
                parent.getChildPublications().add(child);
                // The count goes up by one for each child linked to this parent.
                parent.supplementCount++;
            }
        }
    }

    /**
     * Example: " 12 " gives 12 after the trim, while "12a" or a missing attribute gives
     * defaultValue.
     */
    static int intAttr(XmlNode node, String name, int defaultValue) {
        try {
            return node.attr(name) != null ? Integer.parseInt(node.attr(name).trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Replaces the service's stored catalog in one transaction. */
    final void save() {
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        long serviceId = source.manager.service.serviceId;
        db.beginTransaction();
        try {
            // The service's old rows are deleted inside the same transaction, so if a later insert
            // fails, the rollback keeps the old catalog.
            AppContainer.getInstance().getNewspaperProvider().deleteForService(db, serviceId);
            for (Object o : countries.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                ContentValues values = new ContentValues();
                values.put("iso_code", (String) entry.getKey());
                values.put("name", (String) entry.getValue());
                // CONFLICT_REPLACE replaces a conflicting row instead of failing. Country rows
                // carry no service id.
                db.insertWithOnConflict("countries", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (Object o : categories.values()) {
                Category category = (Category) o;
                ContentValues values = new ContentValues();
                values.put("service_id", serviceId);
                values.put("id", category.id);
                values.put("name", category.name);
                values.put("display_name", category.displayName);
                values.put("slug", category.slug);
                values.put("sort_order", category.order);
                db.insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (Object o : publications) {
                Publication publication = (Publication) o;
                XmlNode entry = (XmlNode) entries.get(publication.cid);
                ContentValues values = new ContentValues();
                values.put("service_id", serviceId);
                values.put("cid", publication.cid);
                values.put("title", publication.title);
                values.put("sort_name", publication.sortName);
                // The enum ordinal is stored, so reordering PublicationKind changes the meaning of
                // rows already saved.
                values.put("type", publication.kind.ordinal());
                values.put("country_iso_code", entry.attr("country"));
                values.put("language", entry.attr("language"));
                values.put("region", publication.region);
                values.put("parent_cid", TextUtils.isEmpty(entry.attr("parent-cid")) ? null : entry.attr("parent-cid"));
                values.put("is_supplement", "1".equals(entry.attr("supplement")) ? 1 : 0);
                values.put("schedule", publication.schedule);
                values.put("priority", publication.priority);
                values.put("rank", publication.rank);
                values.put("sort_order", publication.timestamp);
                values.put("is_free", publication.freeAccess ? 1 : 0);
                values.put("is_favorite", publication.favorite ? 1 : 0);
                values.put("thumbnail_id", publication.thumbnailId);
                // Dates are stored as epoch milliseconds, or null when unset.
                values.put("date_latest", publication.issueDate != null ? publication.issueDate.getTime() : null);
                values.put("date_activated", publication.endDate != null ? publication.endDate.getTime() : null);
                values.put("expunge_version", publication.expungeVersion);
                values.put("layout_version", publication.radioCount);
                values.put("issue_version", publication.issueVersion);
                values.put("radio", publication.radioEnabled ? 1 : 0);
                db.insertWithOnConflict("newspapers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                String ids = entry.attr("categories");
                // Example: categories "3, 7" gives link rows for "3" and "7", while an empty or
                // missing attribute gives none. These rows use a plain insert, not REPLACE.
                for (String categoryId : TextUtils.isEmpty(ids) ? new String[0] : ids.split(",")) {
                    ContentValues link = new ContentValues();
                    link.put("service_id", serviceId);
                    link.put("cid", publication.cid);
                    link.put("category_id", categoryId.trim());
                    db.insert("newspapers_to_categories", null, link);
                }
            }
            // This line is reached only if no exception was thrown. endTransaction in the finally
            // block then commits, and in every other case rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Listeners are told only after the commit. A failure throws past this call, so no notice
        // is sent.
        AppContainer.getInstance().networkProvider.notifyChanged();
    }
}
