/*
 * Offline action (type 6) on one collection. The collection is identified by collectionId, held in
 * both the field and the payload, or restored from a Cursor row.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class CollectionAction extends OfflineAction {
  public String collectionId;

  @Override
  public final int getActionType() {
    return 6;
  }

  @Override
  public final String getItemId() {
    return this.collectionId;
  }

  public CollectionAction(String collectionId) {
    this.collectionId = collectionId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("collection_id", this.collectionId);
    this.payload = builder.jsonObject;
  }

  public CollectionAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    // action_on_item restores the collection id. The payload is parsed separately, so the two
    // values are not checked against each other.
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // An unknown service triggers refreshServices, without a second lookup.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    String string = cursor.getString(idxOnItem);
    this.collectionId = string;
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // getAsJsonObject throws unless action_data is a JSON object.
    this.payload = jsonElement.getAsJsonObject();
  }
}
