/*
 * Opens the on-device database file, creating each table in TABLES plus a full-text search table
 * the first time. Any later version change reruns the same creation. Each constructor call stores
 * itself in the static instance, which rawQuery reads. The static query forms and getDatabase turn
 * a missing or failing database into null and log the error, so their callers test for null rather
 * than catch exceptions.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bus.EventBus;
import events.CatalogChangedEvent;
import logging.Logger2;

/**
 * The app's SQLite database: the accounts (services), the library and its reading statistics,
 * pages and expunged areas of downloaded issues, cached feed articles, offline actions, radio
 * reading positions, subscriptions, offline analytics, search history and the catalog tables.
 * The tables are those the adapters read and write.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper uses this file name for the database under the app's data directory, so
     * changing it starts an empty database.
     */
    public static final String NAME = "newspapers.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this. Because
     * onUpgrade only reruns CREATE TABLE IF NOT EXISTS, new tables get created, but columns added
     * to an existing table's definition are not applied to an old database.
     */
    public static final int VERSION = 1;

    /**
     * Each entry is a table name followed by its parenthesised column list, because onCreate
     * prefixes "CREATE TABLE IF NOT EXISTS ". newspapers and categories key on (service_id, cid)
     * and (service_id, id), so a plain insert of a pair already stored fails with a constraint
     * error.
     */
    private static final String[] TABLES = {
            "services (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display_name TEXT, client_name TEXT, url TEXT,"
                    + " application_url TEXT, user_name TEXT, activation_number TEXT, activation_type INTEGER,"
                    + " activation_id TEXT, online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT,"
                    + " account_number INTEGER, user_info TEXT)",
            "my_library_items (issue_id TEXT, title TEXT, pages_count INTEGER, enable_smart INTEGER, parent_name TEXT,"
                    + " country TEXT, language TEXT, state INTEGER, license_urls TEXT, current_page_number INTEGER,"
                    + " certificate TEXT, advice INTEGER, is_right_to_left INTEGER, message_id TEXT, download_date TEXT,"
                    + " expiration_date TEXT, prevent_cleanup INTEGER, service_name TEXT, sound_disabled INTEGER,"
                    + " layout_version INTEGER, language_support INTEGER, is_opened INTEGER, is_smartflow_disabled INTEGER,"
                    + " is_bookmarks_restricted INTEGER, is_page_printing_disabled INTEGER, is_article_printing_disabled INTEGER,"
                    + " is_comments_disabled INTEGER, is_article_email_sharing_disabled INTEGER, is_diggit_disabled INTEGER,"
                    + " is_delicious_disabled INTEGER, is_facebook_disabled INTEGER, is_twitter_disabled INTEGER,"
                    + " is_livejournal_disabled INTEGER, is_wordpress_disabled INTEGER, is_evernote_disabled INTEGER,"
                    + " is_instapaper_disabled INTEGER, is_onenote_disabled INTEGER, is_translation_disabled INTEGER,"
                    + " is_translation_disabled_by_publisher INTEGER, is_copy_article_disabled INTEGER, is_vote_disabled INTEGER,"
                    + " enc_type INTEGER, is_tracked INTEGER, parent_cid TEXT, supplement_name TEXT, background_color INTEGER,"
                    + " width INTEGER, height INTEGER, message_date INTEGER, expunge_version TEXT, sent_time INTEGER,"
                    + " mylibrary_type INTEGER, schedule TEXT, disable_feature1 INTEGER, additional_raw_data TEXT,"
                    + " is_sample_content INTEGER, renew_error INTEGER, base_dir TEXT)",
            "my_library_stats (issue_id TEXT, open_time INTEGER, current_page_number INTEGER, reported INTEGER DEFAULT 0)",
            "pages (my_library_item_id INTEGER, service_id INTEGER, page_number INTEGER, page_name TEXT, width INTEGER,"
                    + " height INTEGER, zoom_scales TEXT, section_name TEXT)",
            "expunges (my_library_item_id INTEGER, page_number INTEGER, rects TEXT, label TEXT, label_orientation INTEGER,"
                    + " font_name TEXT, font_size REAL, font_color INTEGER, fill_color INTEGER, border_color INTEGER,"
                    + " border_style INTEGER, border_thickness REAL)",
            "articles (article_id TEXT, collection_id TEXT, service_id INTEGER, article_json TEXT)",
            "offline_actions (action_id INTEGER PRIMARY KEY AUTOINCREMENT, service_id INTEGER, action_type INTEGER,"
                    + " action_on_item TEXT, action_data TEXT)",
            "newspaper_radio (service_id INTEGER, issue_id TEXT, current_article INTEGER, current_section INTEGER,"
                    + " opened_articles TEXT)",
            "subscriptions (id TEXT, cid TEXT, title TEXT, country TEXT, language TEXT, service_name TEXT)",
            "custom_analytics_offline (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, payload TEXT)",
            "full_text_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, query TEXT, date INTEGER)",
            "newspapers (service_id INTEGER NOT NULL, cid TEXT NOT NULL, title TEXT, sort_name TEXT, type INTEGER DEFAULT 0,"
                    + " country_iso_code TEXT, language TEXT, region TEXT, parent_cid TEXT, is_supplement INTEGER DEFAULT 0,"
                    + " schedule TEXT, priority INTEGER DEFAULT 0, rank INTEGER, sort_order INTEGER DEFAULT 0,"
                    + " is_free INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0, thumbnail_id TEXT, date_latest INTEGER,"
                    + " date_activated INTEGER, expunge_version TEXT, layout_version INTEGER DEFAULT 0,"
                    + " radio_disabled INTEGER DEFAULT 0, issue_version INTEGER DEFAULT 0, preview_width INTEGER DEFAULT 0,"
                    + " preview_height INTEGER DEFAULT 0, title_is_featured INTEGER, featured_order_num INTEGER, radio INTEGER DEFAULT 0,"
                    + " PRIMARY KEY (service_id, cid))",
            "categories (service_id INTEGER NOT NULL, id TEXT NOT NULL, name TEXT, display_name TEXT, slug TEXT,"
                    + " parent_id TEXT, sort_order INTEGER DEFAULT 0, PRIMARY KEY (service_id, id))",
            "newspapers_to_categories (service_id INTEGER NOT NULL, cid TEXT NOT NULL, category_id TEXT NOT NULL)",
            "newspapers_latest_date (cid TEXT, service_id INTEGER, date_latest INTEGER)",
            "bundles (id TEXT, service_id INTEGER, name TEXT, payload TEXT)",
            "newspapers_to_bundles (cid TEXT, bundle_id TEXT, service_id INTEGER)",
            "books (cid TEXT, service_id INTEGER, title TEXT, payload TEXT)",
            "countries (iso_code TEXT PRIMARY KEY, name TEXT, service_id INTEGER)",
    };

    /** The open helper the static query forms run on: the last one built. */
    public static DatabaseHelper instance;

    /**
     * No database is opened here. SQLiteOpenHelper opens it, and runs onCreate or onUpgrade, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
        // A later construction replaces this one, so rawQuery always runs on the most recently
        // built helper.
        instance = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this on a database that already has some of these
        // tables without an error or data loss.
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
        // The fts4 virtual table holds one row per article, with its issue's id, title, date and
        // language, so MATCH queries can search article text. Its columns carry no types.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS full_text_search USING fts4(issue_id, issue_title,"
                + " issue_publish_date, language_code, article_id, article_title, article_subtitle,"
                + " article_annotation, article_text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is dropped: existing tables and their rows stay as they are, and only tables
        // missing from the old database are added.
        onCreate(db);
    }

    /** The database to read from (the cached feeds' article rows). */
    public SQLiteDatabase getReadableDb() {
        // Unlike getDatabase, this throws when the database can't be opened rather than answering
        // null.
        return getReadableDatabase();
    }

    /** The database to read and write, or null when it can't be opened. */
    public SQLiteDatabase getDatabase() {
        try {
            // This can throw, for example when the file can't be opened or created. That case is
            // logged and turned into null below.
            return getWritableDatabase();
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    /** Tells the app that stored data changed (catalog rows): lists built from it reload. */
    public void notifyChanged() {
        // Each call posts a fresh CatalogChangedEvent on the app-wide bus; it does not check
        // whether any row actually changed.
        EventBus.INSTANCE.post(new CatalogChangedEvent());
    }

    /** A query that answers null instead of throwing when the database is missing or fails. */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String orderBy) {
        // A null database, such as getDatabase's answer on failure, gives a null cursor.
        // IssueLoader.loadBundles then returns an empty list.
        if (db == null) {
            return null;
        }
        try {
            // No grouping or having clause is applied, and a null orderBy leaves the row order to
            // SQLite. The caller owns the returned cursor and must close it, as loadBundles does
            // in its finally block.
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    /** Raw SQL on the app's database; null when there is none or the query fails. */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        // Until a helper has been constructed, instance is null and the answer is null. The
        // writable database is used even when the SQL only reads.
        SQLiteDatabase db = instance != null ? instance.getDatabase() : null;
        if (db == null) {
            return null;
        }
        try {
            // selectionArgs bind the ? placeholders in order. The sql text itself is run exactly
            // as given.
            return db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }
}
