/*
 * Wraps the loader's load as a Callable, so the load can run wherever the caller schedules it;
 * call passes load's result and any exception on unchanged.
 */
package catalog;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.concurrent.Callable;

/** Loads the custom catalog's response. */
public final class CustomCatalogCallable implements Callable {
    public final CustomCatalogXmlLoader loader;

    public CustomCatalogCallable(CustomCatalogXmlLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object call() throws Exception {
        return loader.load();
    }
}
