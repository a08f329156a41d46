/*
 * Offline action (type 2) that reports a post on an article, keyed by post id. It is built either
 * from the report values or from a stored Cursor row.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class ArticleReportAction extends OfflineAction {
  public String postId;

  @Override
  public final int getActionType() {
    return 2;
  }

  @Override
  public final String getItemId() {
    return this.postId;
  }

  /**
   * The article id lives only in the payload, while the field keeps the post id for getItemId.
   */
  public ArticleReportAction(String articleId, String postId, int report) {
    this.postId = postId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("article_id", articleId);
    builder.jsonObject.addProperty("post_id", this.postId);
    builder.jsonObject.addProperty("report", Integer.valueOf(report));
    this.payload = builder.jsonObject;
  }

  public ArticleReportAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // An unknown service id triggers a refresh of the stored services.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    // action_on_item holds the post id, which is what getItemId returns.
    this.postId = cursor.getString(idxOnItem);
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // action_data must hold a JSON object, because any other JSON makes getAsJsonObject throw.
    this.payload = jsonElement.getAsJsonObject();
    JsonUtils.getString(this.payload, "article_id", "");
  }
}
