/*
 * Offline action (type 3) on one comment, keyed by the comment id. That id is kept in postId and
 * also written as post_id, alongside the article and issue ids, in the payload.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class CommentAction extends OfflineAction {
  public String postId;

  @Override
  public final int getActionType() {
    return 3;
  }

  @Override
  public final String getItemId() {
    return this.postId;
  }

  /**
   * commentId is stored as postId, while articleId and issueId go only into the payload.
   */
  public CommentAction(String issueId, String articleId, String commentId) {
    this.postId = commentId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("article_id", articleId);
    builder.jsonObject.addProperty("post_id", this.postId);
    builder.jsonObject.addProperty("issue_id", issueId);
    this.payload = builder.jsonObject;
  }

  public CommentAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // Restoring first makes sure the row's service is known, refreshing the services if the lookup
    // finds nothing.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    String string = cursor.getString(idxOnItem);
    this.postId = string;
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // An action_data that is not a JSON object makes getAsJsonObject throw.
    this.payload = jsonElement.getAsJsonObject();
  }
}
