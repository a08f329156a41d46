package app.offline;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Applies a collection edit as the merger for updateCollectionInCache. It sets name and isPublic
 * on the matched cache entry in place, so the whole array saved afterwards includes the change.
 * The first argument, the full array, is not used.
 */
public final class CollectionPropertiesUpdater implements io.reactivex.functions.BiConsumer {
    public final String name;
    public final boolean isPublic;

    public CollectionPropertiesUpdater(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final void accept(Object jsonArray, Object element) {
        JsonObject item = ((JsonElement) element).getAsJsonObject();
        item.addProperty("name", name);
        item.addProperty("isPublic", isPublic);
    }
}
