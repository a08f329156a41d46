/*
 * Holds the Android context together with a Moshi parameterized type for a list of custom-catalog
 * publications, which NightEditionLoader uses to parse saved JSON.
 */
package catalog;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppContext {
    public final Context context;
    public final java.lang.reflect.ParameterizedType converter;

    public AppContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The List-of-Publication type is built once here, so every read reuses it when asking
        // Moshi for an adapter.
        this.converter = com.squareup.moshi.Types.newParameterizedType(List.class, CustomCatalogXmlLoader.Publication.class);
    }
}
