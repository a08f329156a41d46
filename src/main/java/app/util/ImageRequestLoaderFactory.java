/*
 * Lets Glide load an ImageRequest by its url field. Fetching is handed to Glide's loader for
 * GlideUrl, built from the MultiModelLoaderFactory.
 */
package app.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.io.InputStream;

/** Glide's loader of ImageRequest: by URL, through Glide's own URL loader. */
public final class ImageRequestLoaderFactory implements ModelLoaderFactory<imagerequests.ImageRequest, InputStream> {
    @Override
    public ModelLoader<imagerequests.ImageRequest, InputStream> build(MultiModelLoaderFactory factory) {
        // The URL loader is built each time Glide calls build, and urlOf reads the request's url.
        return new UrlModelLoader<imagerequests.ImageRequest>(factory.build(GlideUrl.class, InputStream.class)) {
            @Override
            protected String urlOf(imagerequests.ImageRequest model) {
                return model.url;
            }
        };
    }

    /**
     * Nothing needs releasing here, because the factory holds no state.
     */
    @Override
    public void teardown() {
    }
}
