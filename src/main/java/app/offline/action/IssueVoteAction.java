/*
 * Offline action (type 1) for a vote on a post within an issue, keyed by post id. The payload
 * carries issue_id, post_id and the numeric vote.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class IssueVoteAction extends OfflineAction {
  public String postId;

  @Override
  public final int getActionType() {
    return 1;
  }

  @Override
  public final String getItemId() {
    return this.postId;
  }

  /**
   * The issue id is stored only in the payload, never in a field.
   */
  public IssueVoteAction(String issueId, String postId, int vote) {
    this.postId = postId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("issue_id", issueId);
    builder.jsonObject.addProperty("post_id", this.postId);
    builder.jsonObject.addProperty("vote", Integer.valueOf(vote));
    this.payload = builder.jsonObject;
  }

  public IssueVoteAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // An unknown service triggers refreshServices, and the row is read regardless.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    String string = cursor.getString(idxOnItem);
    // action_on_item restores the post id that getItemId returns.
    this.postId = string;
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // Throws unless action_data parses to a JSON object.
    this.payload = jsonElement.getAsJsonObject();
    JsonUtils.getString(this.payload, "issue_id", "");
  }
}
