/*
 * A HashMap of request parameters that starts with socialInfoArticles set to an empty string and
 * comment set to "LatestByAll"; SearchResponseMapper passes it to ArticleApi.fetchItems. Its
 * lookup and removal overrides answer for a non-String key without touching the map: the contains
 * checks give false, get and remove give null, and getOrDefault gives the supplied default.
 */
package app.catalog;

import java.util.HashMap;

public final class DefaultSearchParams
extends HashMap {
    public DefaultSearchParams() {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }

    @Override
    public final boolean containsKey(Object object) {
        boolean bl = object instanceof String;
        // A null key passes through to HashMap, which allows one null key.
        if (object != null && !bl) {
            return false;
        }
        return super.containsKey((String)object);
    }

    @Override
    public final boolean containsValue(Object object) {
        boolean bl = object instanceof String;
        if (object != null && !bl) {
            return false;
        }
        return super.containsValue((String)object);
    }

    @Override
    public final Object get(Object object) {
        boolean bl = object instanceof String;
        if (object != null && !bl) {
            return null;
        }
        return (String)super.get((String)object);
    }

    @Override
    public final Object getOrDefault(Object object, Object object2) {
        boolean bl = object instanceof String;
        if (object != null && !bl) {
            return object2;
        }
        return (String)super.getOrDefault((String)object, (String)object2);
    }

    @Override
    public final Object remove(Object object) {
        boolean bl = object instanceof String;
        if (object != null && !bl) {
            return null;
        }
        return (String)super.remove((String)object);
    }

    /**
     * Removes an entry only when both key and value are String or null; any other type returns
     * false without a lookup.
     */
    @Override
    public final boolean remove(Object object, Object object2) {
        if (object != null && !(object instanceof String)) {
            return false;
        }
        if (object2 != null && !(object2 instanceof String)) {
            return false;
        }
        return super.remove((String)object, (String)object2);
    }
}
