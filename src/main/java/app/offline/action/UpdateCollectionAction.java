/*
 * Offline action (type 7) that changes a collection's title and public flag. The collection id is
 * kept as the item id rather than in the payload.
 */
package app.offline.action;

import android.database.Cursor;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class UpdateCollectionAction extends OfflineAction {
  public String collectionId;

  @Override
  public final int getActionType() {
    return 7;
  }

  @Override
  public final String getItemId() {
    return this.collectionId;
  }

  public UpdateCollectionAction(String collectionId, String title, boolean isPublic) {
    // Only this field carries the collection id; the payload holds just title and is_public.
    this.collectionId = collectionId;
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("title", title);
    builder.jsonObject.addProperty("is_public", isPublic);
    this.payload = builder.jsonObject;
  }

  public UpdateCollectionAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // A row with an unknown service id prompts refreshServices, with no second lookup.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    String string = cursor.getString(idxOnItem);
    // action_on_item supplies the collection id, since the payload has none.
    this.collectionId = string;
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // getAsJsonObject throws if action_data is not a JSON object.
    this.payload = jsonElement.getAsJsonObject();
  }
}
