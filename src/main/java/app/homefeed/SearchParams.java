/*
 * Default request parameters: socialInfoArticles is empty and comment is LatestByAll.
 */
package app.homefeed;

import java.util.HashMap;

public final class SearchParams extends HashMap<String, String> {
    public SearchParams() {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }

}
