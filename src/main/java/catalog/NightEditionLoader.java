/*
 * Action that NightEditionStore runs at construction. It reads the JSON string saved under "data"
 * in the private NightEditionStorage preferences, parses it with Moshi into a list of custom
 * publications using the store's parameterized type, and hands the list to PublicationsUpdater,
 * which replaces the store's map.
 */
package catalog;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class NightEditionLoader implements io.reactivex.functions.Action {
    public final NightEditionStore owner;

    @Override
    public final void run() throws IOException {
        NightEditionStore store = owner;
        Intrinsics.checkNotNullParameter(store, "this$0");
        AppContext appContext = store.storage;
        PublicationsUpdater updater = new PublicationsUpdater(store);

        Objects.requireNonNull(appContext);
        String json = appContext.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE).getString("data", null);
        // When nothing is saved, or the JSON parses to null, the store's map is left as it was.
        if (json != null) {
            com.squareup.moshi.Moshi.Builder builder = new com.squareup.moshi.Moshi.Builder();
            List list = (List) builder.build().adapter(appContext.converter).fromJson(json);
            if (list != null) {
                updater.invoke(list);
            }
        }
    }

    public NightEditionLoader(NightEditionStore owner) {
        this.owner = owner;
    }
}
