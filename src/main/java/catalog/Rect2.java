package catalog;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.concurrent.Callable;

/** Loads the custom catalog's response. */
public final class Rect2 implements Callable {
    public final CustomCatalogXmlLoader loader;

    public Rect2(CustomCatalogXmlLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object call() throws Exception {
        return loader.load();
    }
}
