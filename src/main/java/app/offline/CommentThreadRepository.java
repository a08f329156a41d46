/*
 * Loads an article's comment thread. When connected, it asks the API for the thread and parses the
 * response. When offline, it rebuilds the thread from this service's queued comment actions for
 * the article, so the user still sees the comments they wrote offline. The offline result is
 * always a thread holding only unsent comments.
 */
package app.offline;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.content.ReportReasons;
import app.core.NetworkUtils;
import app.core.ServiceManager;
import app.issue.Article;
import app.offline.action.PostCommentAction;
import comments.Comment;
import comments.CommentThread;
import database.BaseServiceOperation;
import json.JsonUtils;
import logging.Logger2;
import offlineactions.OfflineActions;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class CommentThreadRepository {
    public final ServiceManager serviceManager;

    public CommentThreadRepository(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * Get a comment thread
     */
    public final Single<CommentThread> getCommentThread(Service service, Article article) {
        if (NetworkUtils.isConnected()) {
            String articleId = article.getPublishedTitle();
            SparseArray<String> reasons = ReportReasons.REASONS;
            ApiRequest request = new ApiRequest(service, "articlecomments/GetArticleThread");
            request.addParameter("articleid", articleId);
            request.addParameter("useContentProxy", "true");
            return request.execute().map(json -> { CommentThread thread = new CommentThread(); thread.parse(service, json.getAsJsonObject()); return thread; });
        }
        CommentThread commentsThread = new CommentThread();
        commentsThread.service = service;
        commentsThread.comments = new ArrayList<>();
        commentsThread.commentsById = new LinkedHashMap<>();
        commentsThread.articleId = article.getPublishedTitle();
        // Without a paper, both issueId and contentId become an empty string.
        String text = article.paper != null ? article.paper.getIssueId() : "";
        commentsThread.issueId = text;
        commentsThread.contentId = text;
        String articleId = commentsThread.articleId;
        // The rows are those whose action type is 4, the same type passed to fromCursor below, and
        // each one is cast to PostCommentAction.
        Cursor cursor = BaseServiceOperation.query(String.format("select * from %s where %s=? and %s=? and %s=?", "offline_actions", "service_id", "action_type", "action_on_item"), new String[]{String.valueOf(service.serviceId), String.valueOf(4), articleId });
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PostCommentAction postCommentAction = (PostCommentAction) OfflineActions.fromCursor(4, cursor);
                    Comment comment = Comment.fromAction(service, postCommentAction);
                    // Comments are keyed by their offline id. This key is the one
                    // offline_parent_comment_id refers to.
                    commentsThread.commentsById.put(String.valueOf(comment.offlineId), comment);
                    String parentId = String.valueOf((long) JsonUtils.getInt(postCommentAction.payload, "offline_parent_comment_id", -1));
                    // A missing parent gives -1, whose key is normally absent, and 0 is skipped. A
                    // reply is attached only if its parent row came earlier in the cursor. For
                    // example, row A with id 5 followed by row B with parent 5 makes B a reply to
                    // A, but the reverse order leaves B unattached.
                    if (!TextUtils.isEmpty(parentId) && !"0".equals(parentId) && commentsThread.commentsById.containsKey(parentId)) {
                        commentsThread.commentsById.get(parentId).addReply(comment);
                    }
                }
            } catch (Throwable e) {
                // On failure the cursor is closed before the error is rethrown. A failure to close
                // is only logged, so the first error is the one reported.
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(e2);
                }
                throw e;
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
        // The count includes replies, because every row is in the map.
        commentsThread.commentsCount = commentsThread.commentsById.size();
        commentsThread.comments = new ArrayList<>(commentsThread.commentsById.size());
        for (Comment next : commentsThread.commentsById.values()) {
            // The contains check stops a comment that is already in the list from being added
            // twice.
            if (!commentsThread.comments.contains(next)) {
                commentsThread.addComment(next);
            }
        }
        // All the work has already been done on the calling thread; subscribeOn moves only the
        // emission.
        return Single.just(commentsThread).subscribeOn(Schedulers.io());
    }
}
