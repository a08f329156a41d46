/*
 * Base for Glide loaders whose models reduce to a URL: the subclass supplies urlOf, and each URL
 * is wrapped in a GlideUrl for the delegate loader given at construction.
 */
package app.util;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import java.io.InputStream;

/** Loads a Glide model by its URL through Glide's own URL loader (no URL: not handled). */
public abstract class UrlModelLoader<T> implements ModelLoader<T, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    protected UrlModelLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    protected abstract String urlOf(T model);

    @Override
    public LoadData<InputStream> buildLoadData(T model, int width, int height, Options options) {
        return urlLoader.buildLoadData(new GlideUrl(urlOf(model)), width, height, options);
    }

    @Override
    public boolean handles(T model) {
        String url = urlOf(model);
        // Null or empty URLs are declined, so Glide does not route such models to this loader.
        return url != null && !url.isEmpty();
    }
}
