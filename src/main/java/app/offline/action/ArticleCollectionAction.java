/*
 * Offline action (type 5) recording which collections an article belongs to. The first constructor
 * splits the given collections by offlineId into server ids and offline ids, and writes each group
 * as a comma-joined string in the JSON payload. The Cursor constructor restores the action from a
 * stored row.
 */
package app.offline.action;

import android.database.Cursor;
import android.text.TextUtils;

import app.di2.AppContainer;
import json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ArticleCollectionAction extends OfflineAction {
  public String articleId;

  public ArticleCollectionAction(String articleId, Set<? extends Collection> collections) {
    this.articleId = articleId;
    // The sets drop duplicates, their join order is unspecified, and an empty set joins to an
    // empty string.
    Set libraryCollections = new HashSet();
    Set offlineCollections = new HashSet();
    Iterator<? extends Collection> iterator = collections.iterator();
    while (iterator.hasNext()) {
      Collection collection = iterator.next();
      Long offlineId = collection.offlineId;
      // Only an offlineId of -1 marks a server collection; null or any other value goes to the
      // offline list, and a null becomes the text "null". For example, id a1 with offlineId -1
      // plus offlineId 7 gives collections "a1" and offline_collections "7".
      if (offlineId == null || offlineId.longValue() != -1) {
        offlineCollections.add(String.valueOf(collection.offlineId));
      } else {
        String id = collection.id;
        libraryCollections.add(id);
      }
    }
    JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
    builder.jsonObject.addProperty("article_id", this.articleId);
    builder.jsonObject.addProperty("collections", TextUtils.join(",", libraryCollections));
    builder.jsonObject.addProperty("offline_collections", TextUtils.join(",", offlineCollections));
    this.payload = builder.jsonObject;
  }

  @Override
  public final int getActionType() {
    return 5;
  }

  @Override
  public final String getItemId() {
    return this.articleId;
  }

  public ArticleCollectionAction(Cursor cursor) {
    int idxServiceId = cursor.getColumnIndex("service_id");
    int idxActionId = cursor.getColumnIndex("action_id");
    int idxOnItem = cursor.getColumnIndex("action_on_item");
    int idxData = cursor.getColumnIndex("action_data");
    Long serviceId = cursor.getLong(idxServiceId);
    // An unknown service id triggers a services refresh, and the id is not looked up again
    // afterwards.
    if (AppContainer.getInstance().getDataStorage().getService(serviceId.longValue()) == null) {
      AppContainer.getInstance().getDataStorage().refreshServices();
    }
    this.actionId = cursor.getLong(idxActionId);
    String string = cursor.getString(idxOnItem);
    this.articleId = string;
    JsonElement jsonElement = new JsonParser().parse(cursor.getString(idxData));
    // getAsJsonObject throws unless action_data parses to a JSON object.
    this.payload = jsonElement.getAsJsonObject();
  }
}
