/*
 * Offline action (type 0) for a vote on an article, keyed by article id. The vote is stored in the
 * payload and read back by getVote.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class ArticleVoteAction extends OfflineAction {
  public String articleId;

  /**
   * Reads vote from the payload; this throws if the key is missing or is not a number.
   */
  public final int getVote() {
    return this.payload.get("vote").getAsInt();
  }

  @Override
  public final int getActionType() {
    return 0;
  }

  @Override
  public final String getItemId() {
    return this.articleId;
  }

  public ArticleVoteAction(String articleId, int vote) {
    this.articleId = articleId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("article_id", this.articleId);
    builder.jsonObject.addProperty("vote", Integer.valueOf(vote));
    this.payload = builder.jsonObject;
  }

  public ArticleVoteAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // A missing service prompts a services refresh before the row is read, and the lookup is not
    // repeated.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    String string = cursor.getString(idxOnItem);
    this.articleId = string;
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // The stored action_data must parse to a JSON object, or this throws.
    this.payload = jsonElement.getAsJsonObject();
  }
}
