package offlineactions;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.DatabaseHelper;
import app.offline.action.ArticleCollectionAction;
import app.offline.action.ArticleReportAction;
import app.offline.action.ArticleVoteAction;
import app.offline.action.CollectionAction;
import app.offline.action.CommentAction;
import app.offline.action.CreateCollectionAction;
import app.offline.action.IssueVoteAction;
import app.offline.action.OfflineAction;
import app.offline.action.PostCommentAction;
import app.offline.action.UpdateCollectionAction;
import app.offline2.OfflineActionDbAdapter;

import com.evsanor.pressreader.android.core.Service;

/**
 * The store of actions made while offline (votes, reports, comments, collection changes): rows of
 * the offline_actions table, one per action, keyed by service, action type and the item acted on.
 */
public final class OfflineActions {
    private OfflineActions() {
    }

    /** Stores a new action and answers its row id (-1 when it could not be stored). */
    public static long add(Service service, OfflineAction action) {
        SQLiteDatabase db = database();
        if (db == null) {
            return -1L;
        }
        long id = db.insert("offline_actions", null, OfflineActionDbAdapter.toContentValues(service, action));
        action.actionId = id;
        return id;
    }

    /** Rewrites the stored action with the given row id and answers that id. */
    public static long update(Service service, OfflineAction action, long actionId) {
        return write(OfflineActionDbAdapter.toContentValues(service, action), action, actionId);
    }

    /** As update, keeping the service the row was stored for. */
    public static long updateById(OfflineAction action, long actionId) {
        ContentValues values = new ContentValues();
        values.put("action_type", action.getActionType());
        values.put("action_on_item", action.getItemId());
        values.put("action_data", action.payload.toString());
        return write(values, action, actionId);
    }

    /** A pending collection edit now names the collection by the id the server gave it. */
    public static long updateCollection(UpdateCollectionAction action, String collectionId) {
        action.collectionId = collectionId;
        return updateById(action, action.actionId);
    }

    /** The stored action of the same service, type and item, or null when there is none. */
    public static OfflineAction find(OfflineAction action, Service service) {
        Cursor cursor = OfflineActionDbAdapter.queryAction(service, action);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? fromCursor(action.getActionType(), cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Reads the action of the given type from the cursor's current row. */
    public static OfflineAction fromCursor(int type, Cursor cursor) {
        switch (type) {
            case 0:
                return new ArticleVoteAction(cursor);
            case 1:
                return new IssueVoteAction(cursor);
            case 2:
                return new ArticleReportAction(cursor);
            case 3:
                return new CommentAction(cursor);
            case 4:
                return new PostCommentAction(cursor);
            case 5:
                return new ArticleCollectionAction(cursor);
            case 6:
                return new CollectionAction(cursor);
            case 7:
                return new UpdateCollectionAction(cursor);
            case 8:
                return new CreateCollectionAction(cursor);
            default:
                return null;
        }
    }

    private static long write(ContentValues values, OfflineAction action, long actionId) {
        SQLiteDatabase db = database();
        if (db == null) {
            return -1L;
        }
        db.update("offline_actions", values, "action_id=?", new String[]{String.valueOf(actionId)});
        action.actionId = actionId;
        return actionId;
    }

    private static SQLiteDatabase database() {
        return DatabaseHelper.instance != null ? DatabaseHelper.instance.getDatabase() : null;
    }
}
