/*
 * Stores library items in the my_library_items table. toContentValues turns an Issue into one full
 * row of column values, which insertItem and updateItem write, while the smaller updates change
 * only the download date, the width and height pair, or the state column. Each write gets the
 * database from the application container at call time and finds the row by comparing ROWID with
 * the item's issueId. Exceptions are caught and logged or printed, and methods that return a
 * result report them as -1 or false.
 */
package app.mylibrary;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import database.BaseServiceOperation;
import app.di2.AppContainer;
import app.download.Issue;
import logging.Logger2;
import app.logging.LogMessageBuilder;
import catalog.Publication;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class MyLibraryItemDbAdapter extends BaseServiceOperation {
    /**
     * Each thread gets its own day-precision formatter because SimpleDateFormat keeps mutable
     * state and cannot be shared safely across threads; Locale.US fixes the digits whatever the
     * device locale is.
     */
    public static final ThreadLocal dayFormat = new ThreadLocal() {

        @Override
        public final Object initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };
    /**
     * This is a single shared instance, so toContentValues clones it before formatting to keep
     * concurrent calls from using the same internal calendar.
     */
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);


    /**
     * Builds the values for every column of a row, so an update that uses this result overwrites
     * all stored values of the item. Booleans are stored as the integers 1 or 0, and is_tracked is
     * always 0.
     */
    public static ContentValues toContentValues(Issue issue) {
        ContentValues cv = new ContentValues();
        cv.put("issue_id", issue.getIssueKey());
        cv.put("title", issue.getTitle());
        cv.put("pages_count", issue.getNumber());
        cv.put("enable_smart", issue.smartEnabled);
        cv.put("parent_name", issue.newsName);
        cv.put("country", issue.country);
        cv.put("language", issue.getDisplayName());
        cv.put("state", issue.getFlags());
        // Joins the URLs with newlines and no trailing separator: the list a, b becomes "a\nb",
        // and an empty list becomes an empty string.
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        Iterator iterator = issue.listeners.iterator();
        while (iterator.hasNext()) {
            String url = (String)iterator.next();
            if (first) {
                first = false;
            } else {
                builder.append('\n');
            }
            builder.append(url);
        }
        cv.put("license_urls", builder.toString());
        cv.put("current_page_number", issue.zoomLevel);
        cv.put("certificate", issue.previewUrl);
        cv.put("advice", issue.isExpired ? 1 : 0);
        cv.put("is_right_to_left", issue.isSpecialIssue() ? 1 : 0);
        cv.put("message_id", issue.getPublishedAt());
        DateFormat format = (SimpleDateFormat) dayFormat.get();
        Date date = issue.readDate;
        // If the read date is missing, the current moment is used instead, so every row gets a
        // download day.
        if (date == null) {
            date = new Date();
        }
        cv.put("download_date", format.format(date));
        // A private copy of the shared ISO formatter, so this call never changes state another
        // thread may be formatting with.
        DateFormat formatIso = (DateFormat) isoFormat.clone();
        Date date2 = issue.date;
        if (date2 == null) {
            // Without an expiration date the item expires on 1 January 2100
            Calendar c = Calendar.getInstance();
            // Only the year, month and day are set, so the hours, minutes and seconds keep the
            // current time of day.
            c.set(2100, 0, 1);
            date2 = c.getTime();
        }
        cv.put("expiration_date", formatIso.format(date2));
        cv.put("prevent_cleanup", issue.isSyncing ? 1 : 0);
        cv.put("service_name", issue.getServiceName());
        cv.put("sound_disabled", issue.status);
        cv.put("layout_version", issue.sortIndex);
        cv.put("language_support", issue.downloadState);
        cv.put("is_opened", issue.hasPendingChanges() ? 1 : 0);
        cv.put("is_smartflow_disabled", issue.isPurchased ? 1 : 0);
        cv.put("is_bookmarks_restricted", issue.isTrial ? 1 : 0);
        cv.put("is_page_printing_disabled", issue.isEditing ? 1 : 0);
        cv.put("is_article_printing_disabled", issue.isPublic ? 1 : 0);
        cv.put("is_comments_disabled", issue.commentsDisabled ? 1 : 0);
        cv.put("is_article_email_sharing_disabled", issue.isRead ? 1 : 0);
        cv.put("is_diggit_disabled", issue.isAvailable ? 1 : 0);
        cv.put("is_delicious_disabled", issue.isDownloaded ? 1 : 0);
        cv.put("is_facebook_disabled", issue.isPreloaded ? 1 : 0);
        cv.put("is_twitter_disabled", issue.isReadable ? 1 : 0);
        cv.put("is_livejournal_disabled", issue.isLocked ? 1 : 0);
        cv.put("is_wordpress_disabled", issue.isBookmarked ? 1 : 0);
        cv.put("is_evernote_disabled", issue.isNew ? 1 : 0);
        cv.put("is_instapaper_disabled", issue.isFullyDownloaded ? 1 : 0);
        cv.put("is_onenote_disabled", issue.isNewsletter ? 1 : 0);
        cv.put("is_translation_disabled", issue.isMarked ? 1 : 0);
        cv.put("is_translation_disabled_by_publisher", issue.isCached ? 1 : 0);
        cv.put("is_copy_article_disabled", issue.isUpdated ? 1 : 0);
        cv.put("is_vote_disabled", issue.likesDisabled ? 1 : 0);
        cv.put("enc_type", issue.state);
        cv.put("is_tracked", 0);
        cv.put("parent_cid", issue.languageCode);
        cv.put("supplement_name", issue.section);
        cv.put("background_color", issue.pdfState);
        cv.put("width", issue.getPageCount());
        cv.put("height", issue.getSortOrder());
        cv.put("message_date", issue.fileSize);
        cv.put("expunge_version", issue.expungeVersion);
        cv.put("sent_time", issue.lastAccess);
        Publication.PublicationKind titleInfo = issue.titleInfo;
        // The enum's ordinal is stored, so reordering the PublicationKind constants would change
        // what stored numbers mean; the value is null when no kind is set.
        cv.put("mylibrary_type", (titleInfo == null ? null : titleInfo.ordinal()));
        cv.put("schedule", issue.schedule);
        cv.put("disable_feature1", issue.pendingPage);
        cv.put("additional_raw_data", issue.language);
        cv.put("is_sample_content", issue.sampleContent ? 1 : 0);
        cv.put("renew_error", issue.renewError ? 1 : 0);
        File f = issue.cacheDir;
        // The directory is stored as an absolute path string, or null when there is no cache
        // directory.
        String absolutePath = f != null ? f.getAbsolutePath() : null;
        cv.put("base_dir", absolutePath);
        return cv;
    }

    /**
     * Removes the row whose ROWID equals the item's issueId, and does nothing when no database is
     * available. SQLite errors are logged with the id, while other exceptions are only printed.
     */
    public static void deleteItem(Issue myLibraryItem) {
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db != null) {
            try {
                db.delete("my_library_items", "ROWID = " + myLibraryItem.issueId, null);
            } catch (SQLiteException e) {
                Logger2.logger.error(
                        LogMessageBuilder.begin(Logger2.logger, "MyLibraryItemDbAdapter", "Deleting my library item with id = ")
                                .append(myLibraryItem.issueId)
                                .append(" from DB failed - ").append(e.getMessage())
                                .toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns the new row ID, or -1 when there is no database or an exception is caught;
     * SQLiteDatabase.insert itself also returns -1 on failure instead of throwing.
     */
    public static long insertItem(Issue myLibraryItem) {
        ContentValues contentValues = toContentValues(myLibraryItem);
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db == null) {
            return -1;
        }

        try {
            return db.insert("my_library_items", null, contentValues);
        } catch (SQLiteException e) {
            // The tag is set on the shared logger just before the format-style error call, so this
            // message carries it.
            Logger2.logger.setTag("MyLibraryItemDbAdapter");
            Logger2.logger.error("Inserting my library item into DB failed - %s", e.getMessage());
            return -1;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Delegates unchanged to updateItem.
     */
    public static boolean update(Issue myLibraryItem) {
        return updateItem(myLibraryItem);
    }

    /**
     * Rewrites all columns of the row keyed by issueId with the item's current values. It returns
     * false when no database is available or an exception is caught; otherwise the result comes
     * from comparing the update count with -1.
     */
    public static boolean updateItem(Issue myLibraryItem) {
        ContentValues contentValues = toContentValues(myLibraryItem);
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db == null) {
            return false;
        }
        try {
            return db.update("my_library_items", contentValues, "ROWID = " + myLibraryItem.issueId, null) != -1;
        }
        catch (SQLiteException e) {
            Logger2.logger.error(
                    LogMessageBuilder.begin(Logger2.logger, "MyLibraryItemDbAdapter", "Updating my library item with id = ")
                            .append(myLibraryItem.issueId)
                            .append(" in DB failed - ").append(e.getMessage())
                            .toString());
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Writes only download_date, at the same day precision as toContentValues, but formats
     * readDate directly without falling back to the current time.
     */
    public static void updateDownloadDate(Issue myLibraryItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_date", ((SimpleDateFormat) dayFormat.get()).format(myLibraryItem.readDate));
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db != null) {
            try {
                db.update("my_library_items", contentValues, "ROWID = " + myLibraryItem.issueId, null);
            }
            catch (SQLiteException e) {
                Logger2.logger.error(
                        LogMessageBuilder.begin(Logger2.logger, "MyLibraryItemDbAdapter", "Updating my library item with id = ")
                                .append(myLibraryItem.issueId)
                                .append(" in DB failed - ").append(e.getMessage())
                                .toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Writes only width and height, taken from getPageCount and getSortOrder. The database is not
     * null-checked, so a missing database throws inside the try, the Throwable catch prints it,
     * and the method returns false.
     */
    public static boolean updateSize(Issue item) {
        boolean result = false;
        ContentValues cv = new ContentValues();
        cv.put("width", item.getPageCount());
        cv.put("height", item.getSortOrder());

        try {
            result = AppContainer.getInstance().networkProvider.getDatabase().update("my_library_items", cv, "ROWID = " + item.issueId, null) != -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sets only the state column of the row whose ROWID is masterId, so no Issue object is needed.
     * A false result means there was no database or an exception was caught.
     */
    public static boolean updateState(long masterId, int state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", state);
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db == null) {
            return false;
        }
        try {
            return db.update("my_library_items", contentValues, "ROWID = " + masterId, null) != -1;
        }
        catch (SQLiteException e) {
            Logger2.logger.setTag("MyLibraryItemDbAdapter");
            Logger2.logger.error("Updating my library item with id = " + masterId + " in DB failed - " + e.getMessage());
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
