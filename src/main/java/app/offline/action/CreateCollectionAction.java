/*
 * Offline action (type 8) that creates a collection from a title and a public flag, built directly
 * or restored from a Cursor row.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class CreateCollectionAction extends OfflineAction {

  @Override
  public final int getActionType() {
    return 8;
  }

  @Override
  public final String getItemId() {
    // Every instance returns this same constant item id, since the action carries no collection
    // id.
    return "/pressreader/offline/create_collection";
  }

  public CreateCollectionAction(String title, boolean isPublic) {
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("title", title);
    builder.jsonObject.addProperty("is_public", isPublic);
    this.payload = builder.jsonObject;
  }

  /**
   * No action_on_item column is read, because the item id is a constant.
   */
  public CreateCollectionAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      // An unknown service id leads to a refresh before the payload is parsed.
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // Restores title and is_public from the stored JSON object; data that is not an object throws.
    this.payload = jsonElement.getAsJsonObject();
  }
}
