package cache;

import java.util.HashMap;

/**
 * The last map of results a lookup answered (app.ui.dialog.ResponseHandler kind 3 replaces it
 * with each new answer).
 */
public final class MapHolder {
    public HashMap results = new HashMap();
}
