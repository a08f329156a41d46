/*
 * Offline action (type 4) that posts a comment on an article, optionally as a reply and with
 * attachments. All of its data lives in the JSON payload. The Cursor constructor rebuilds
 * articleId from that payload, so getItemId still works after a restore.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;
import comments.Comment;
import model.CommentAttachment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

public final class PostCommentAction extends OfflineAction {
  public String articleId;

  public final String getArticleId() {
    // Returns an empty string when the payload has no article_id.
    return JsonUtils.getString(this.payload, "article_id", "");
  }

  @Override
  public final int getActionType() {
    return 4;
  }

  @Override
  public final String getItemId() {
    return this.articleId;
  }

  public PostCommentAction(String method, String issueId, Comment parentComment, String articleId, String subject, String text, ArrayList<CommentAttachment> fileIds) {
    String attachments;
    Iterator<CommentAttachment> iterator;
    this.articleId = articleId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("method", method);
    builder.jsonObject.addProperty("issue_id", issueId);
    builder.jsonObject.addProperty("article_id", articleId);
    builder.jsonObject.addProperty("subject", subject);
    builder.jsonObject.addProperty("text", text);
    this.payload = builder.jsonObject;
    // A reply uses the parent's server id when it has one, and otherwise its offlineId under
    // offline_parent_comment_id.
    if (parentComment != null) {
      String serverId = parentComment.serverId;
      if (serverId != null) {
        this.payload.addProperty("parent_comment_id", serverId);
      } else {
        Long id = parentComment.offlineId;
        this.payload.addProperty("offline_parent_comment_id", id);
      }
    }
    // A null or empty list adds no attachments key. Otherwise each file id is appended as a
    // query-style pair, so ids 12 and 15 give "&fileIds=12&fileIds=15".
    if (fileIds != null && fileIds.size() > 0) {
      attachments = "";
      iterator = fileIds.iterator();
      while (iterator.hasNext()) {
        attachments = attachments + "&fileIds=" + iterator.next().fileId;
      }
      this.payload.addProperty("attachments", attachments);
    }
  }

  public PostCommentAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // An unknown service triggers a refresh of the services first.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    this.payload = jsonElement.getAsJsonObject();
    // Unlike the other actions, the article id comes from the payload, not from action_on_item.
    String articleId = this.getArticleId();
    this.articleId = articleId;
  }
}
