package catalog;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppContext {
    public final Context context;
    public final nn.c_2.b_2 converter;

    public AppContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Converter for List<CustomCatalogXmlLoader.Publication>. NightEditionLoader uses it to
        // read the publications saved under NightEditionStorage.
        this.converter = (nn.c_2.b_2) ln.h0.e(List.class, CustomCatalogXmlLoader.Publication.class);
    }
}
