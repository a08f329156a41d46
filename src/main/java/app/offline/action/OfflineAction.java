/*
 * Base for offline actions: a row id, a JSON payload, and a type code and item id per subclass.
 */
package app.offline.action;

import com.google.gson.JsonObject;

public abstract class OfflineAction {
  public long actionId;
  public JsonObject payload;

  public abstract int getActionType();

  public abstract String getItemId();
}
