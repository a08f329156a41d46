/*
 * Consumes Rx values with one of two behaviours chosen by kind. Kind 0 logs a received throwable
 * under a permission-check tag. Any other kind restores radio reading state into the given
 * RadioData. It queries the database by the data's service id, copies the current article and
 * section indexes, appends the opened article ids and closes the cursor.
 */
package app.core;

import android.database.Cursor;
import android.text.TextUtils;

import app.radio.NewspaperRadioDbAdapter;
import app.radio.RadioData;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

public final class CursorConsumer implements io.reactivex.functions.Consumer {
    public static final CursorConsumer errorHandler = new CursorConsumer(0);
    public static final CursorConsumer articleLoader = new CursorConsumer(1);
    /**
     * 0 selects error logging; any other value selects the radio restore path.
     */
    public final int kind;

    public CursorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("checkAccessPermission");
                logger.e((Throwable) obj);
                break;
            }
            default: {
                RadioData data = (RadioData) obj;
                Service service = data.service;
                // With no service there is nothing to look up and the data is left unchanged.
                if (service != null) {
                    Cursor cursor = NewspaperRadioDbAdapter.queryRadioIssue(
                            service.serviceId, data);
                    if (cursor != null) {
                        try {
                            int index1 = cursor.getColumnIndex("current_article");
                            int index2 = cursor.getColumnIndex("current_section");
                            String column = "opened_articles";
                            int index3 = cursor.getColumnIndex(column);
                            // If several rows match, the indexes come from the last row, while
                            // opened ids from every row are appended.
                            while (cursor.moveToNext()) {
                                data.articleIndex = cursor.getInt(index1);
                                data.sectionIndex = cursor.getInt(index2);
                                String value = cursor.getString(index3);
                                // Over two characters means something remains after dropping the
                                // brackets: "[12,15]" gives "12,15", split on commas into "12" and
                                // "15"; "[]" is skipped.
                                if (!TextUtils.isEmpty(value) && value.length() > 2) {
                                    // Drops the enclosing brackets of the stored list.
                                    String ids = value.substring(1, value.length() - 1);
                                    List<String> idList = app.util.StringUtils.split(ids, new String[]{","}, 0, 6);
                                    data.openedArticles.addAll(kotlin.collections.CollectionsKt.toList(idList));
                                }
                            }
                        } catch (Throwable e) {
                            // Closes the cursor while keeping the original failure.
                            try {
                                throw e;
                            } finally {
                                app.util.StreamUtils.closeFinally(cursor, e);
                            }
                        }
                        // Reached only on success, since the catch block rethrows; the cursor is
                        // closed with no pending failure.
                        app.util.StreamUtils.closeFinally(cursor, null);
                    }
                }
                break;
            }
        }
    }
}
